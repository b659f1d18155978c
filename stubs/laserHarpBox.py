#!/usr/bin/env python3
"""Stand-in for the laser harp box (the device LHRC talks to over a serial port).

This is NOT the real firmware. It is a plain store-and-echo stand-in for tests on machines
without a box: it opens a pseudo-terminal pair, links the program end (the slave) at --link
(default /dev/ttyUSB0) so jssc lists it as a COM port, and answers the frames of
alviRix.io.vcp:

  frame  = STX 0x02 | frame# | cmd | lenHi | lenLo | data[len] | checksum | ETX 0x03
  status = 02 fn cmd 00 01 code cs 03  (0 OK, 1 frame checksum, 2 unknown command,
                                        3 length, 4 unknown memory)

Blocks written (general 28 bytes, patch 577, playlist 193) are kept and given back on read;
nothing is canned: before any write, general reads as 28 zero bytes and a patch/playlist as
disabled [type, n, 0, ...]. Each request is logged on stderr, one line each.
Prints "READY <link>" on stdout once the link exists. Standard library only (Python 3.11).
"""
import argparse, errno, fcntl, json, os, pty, re, select, signal, sys, termios, tty

STX, ETX = 0x02, 0x03
PATCH, PLAYLIST = 1, 2
BLOCK_SIZE = {PATCH: 577, PLAYLIST: 193}      # data length of a patch / playlist block
BLOCK_COUNT = {PATCH: 20, PLAYLIST: 10}
GENERAL_SIZE = 28
OK, BAD_CHECKSUM, UNKNOWN_COMMAND, BAD_LENGTH, UNKNOWN_MEMORY = 0, 1, 2, 3, 4
MAX_DATA = 1024                               # longer length fields are taken as line noise


def frame(fn, cmd, data):
    head = bytes([STX, fn, cmd, len(data) >> 8, len(data) & 0xFF]) + data
    return head + bytes([sum(head) & 0xFF, ETX])


def status(fn, cmd, code):
    return frame(fn, cmd, bytes([code]))


def copyright_data(args):
    """111 data bytes. ReadCopyrightCommand reads new String(rx): data[k] is char k+5."""
    if args.mode == 'bootloader':
        # chars 5..48 (data[0..43]) split on "-": header = [0]-[1], version = [2], date = [3]
        return args.version.ljust(111).encode('ascii')
    # version = chars 5..44 (data[0..39]), licence name = chars 46..103 (data[41..98]),
    # licence code = chars 105..115 (data[100..110]); data[40] and data[99] are separators
    text = args.version.ljust(40) + ' ' + args.licence.ljust(58) + ' ' + args.licence_code.ljust(11)
    return text.encode('ascii')


class Box:
    def __init__(self, args):
        self.args = args
        self.blocks = {}                      # 'general' / 'patch/N' / 'playlist/N' -> bytes
        self.count = 0
        if args.state and os.path.exists(args.state):
            with open(args.state) as f:
                self.blocks = {k: bytes.fromhex(v) for k, v in json.load(f).items()}

    def save(self):
        if self.args.state:
            tmp = self.args.state + '.tmp'
            with open(tmp, 'w') as f:
                json.dump({k: v.hex() for k, v in sorted(self.blocks.items())}, f, indent=1)
            os.replace(tmp, self.args.state)

    def block(self, kind, n):
        name = 'patch' if kind == PATCH else 'playlist'
        default = bytes([kind, n]) + bytes(BLOCK_SIZE[kind] - 2)   # disabled: data[2] = 0
        return self.blocks.get(f'{name}/{n}', default), f'{name}/{n}'

    def answer(self, fn, cmd, data):
        """Returns (response bytes, note for the log)."""
        boot = self.args.mode == 'bootloader'
        if cmd == 0x00:
            return frame(fn, cmd, copyright_data(self.args)), 'copyright'
        if boot and cmd in (0xF1, 0xF2):
            if cmd == 0xF2:
                return status(fn, cmd, OK), 'end of write'
            if len(data) != 259:
                return status(fn, cmd, BAD_LENGTH), 'firmware page: bad length'
            address = int.from_bytes(data[:3], 'big')
            if self.args.firmware_out:
                with open(self.args.firmware_out, 'ab') as f:
                    f.write(data[3:])
            return status(fn, cmd, OK), f'firmware page address=0x{address:06X}'
        if boot or cmd not in (0x01, 0x02, 0x03, 0x04, 0x05):
            return status(fn, cmd, UNKNOWN_COMMAND), 'unknown command'
        if cmd == 0x01:
            return frame(fn, cmd, self.blocks.get('general', bytes(GENERAL_SIZE))), 'read general'
        if cmd == 0x02:
            if len(data) != GENERAL_SIZE:
                return status(fn, cmd, BAD_LENGTH), 'write general: bad length'
            self.blocks['general'] = data
            self.save()
            return status(fn, cmd, OK), 'write general'
        if cmd == 0x05:
            return status(fn, cmd, OK), 'reboot'
        kind, n = (data[0], data[1]) if len(data) >= 2 else (None, None)
        if kind not in BLOCK_SIZE:
            return status(fn, cmd, UNKNOWN_MEMORY if len(data) >= 2 else BAD_LENGTH), 'bad type'
        if n >= BLOCK_COUNT[kind]:
            return status(fn, cmd, UNKNOWN_MEMORY), f'number {n} out of range'
        stored, key = self.block(kind, n)
        if cmd == 0x03:
            return frame(fn, cmd, stored), f'read {key} enabled={stored[2]}'
        if len(data) != BLOCK_SIZE[kind]:
            return status(fn, cmd, BAD_LENGTH), f'write {key}: bad length'
        self.blocks[key] = data
        self.save()
        return status(fn, cmd, OK), f'write {key} enabled={data[2]}'

    def handle(self, req):
        """req is one whole frame; returns the bytes to send back (None when silent)."""
        fn, cmd, length = req[1], req[2], (req[3] << 8) | req[4]
        data = bytes(req[5:5 + length])
        self.count += 1
        if sum(req[:5 + length]) & 0xFF != req[5 + length]:
            reply, note = status(fn, cmd, BAD_CHECKSUM), 'bad checksum'
        else:
            reply, note = self.answer(fn, cmd, data)
        if self.args.silent:
            reply, note = None, note + ' (silent, no answer)'
        sent = f'-> {len(reply)} bytes' if reply else ''
        log(f'#{self.count} cmd=0x{cmd:02X} frame={fn} len={length} {note} {sent}')
        return reply


def log(text):
    print('laserHarpBox: ' + text, file=sys.stderr, flush=True)


def take_frame(buf):
    """Removes and returns the first whole frame of buf, or None; skips noise before STX."""
    while buf:
        if buf[0] != STX:
            del buf[0]
            continue
        if len(buf) < 5:
            return None
        length = (buf[3] << 8) | buf[4]
        if length > MAX_DATA:
            del buf[0]
            continue
        if len(buf) < 7 + length:
            return None
        if buf[6 + length] != ETX:
            log(f'no ETX after frame of length {length}, skipping a byte')
            del buf[0]
            continue
        req = bytes(buf[:7 + length])
        del buf[:7 + length]
        return req
    return None


def make_link(link, target):
    if os.path.lexists(link):
        if not os.path.islink(link):
            sys.exit(f'{link} exists and is not a symbolic link; not replacing it')
        os.unlink(link)
    os.symlink(target, link)


def main():
    p = argparse.ArgumentParser(description='Stand-in for the laser harp box (not the firmware).')
    p.add_argument('--link', default='/dev/ttyUSB0', help='symlink to the pty (default /dev/ttyUSB0)')
    p.add_argument('--mode', choices=['normal', 'bootloader'], default='normal')
    p.add_argument('--version', help='version string; default LHBOX-01.06.00-2014/10/01, '
                   'or BOOTLH-LH-01.00.00-2014/05/01 in bootloader mode')
    p.add_argument('--licence', default='LHRC test stand-in', help='licence name (58 chars max)')
    p.add_argument('--licence-code', default='00000000000', help='licence code (11 chars max)')
    p.add_argument('--state', help='json file: load stored blocks at start, save after each write')
    p.add_argument('--firmware-out', help='append the 256 data bytes of each firmware page here')
    p.add_argument('--silent', action='store_true', help='never answer')
    args = p.parse_args()
    if args.version is None:
        args.version = ('BOOTLH-LH-01.00.00-2014/05/01' if args.mode == 'bootloader'
                        else 'LHBOX-01.06.00-2014/10/01')
    limits = [('--version', args.version, 44 if args.mode == 'bootloader' else 40),
              ('--licence', args.licence, 58), ('--licence-code', args.licence_code, 11)]
    for name, value, most in limits:
        if len(value) > most or not value.isascii():
            p.error(f'{name} must be at most {most} ASCII characters')
    if args.mode == 'bootloader' and len(args.version.split('-')) < 4:
        p.error('bootloader --version must split on "-" into 4 fields, e.g. BOOTLH-LH-01.00.00-2014/05/01')
    parts = args.version.ljust(40).split('-')      # as the program reads it, padded
    if args.mode == 'normal' and not (len(parts) > 1 and re.fullmatch(r'\d+\.\d+\.\d+', parts[1])):
        log(f'warning: Copyright.isOldVersion cannot parse {args.version!r} (wants NAME-NN.NN.NN-...)')

    box = Box(args)
    master, slave = pty.openpty()             # the slave fd stays open: no EOF/EIO on master
    tty.setraw(master)
    tty.setraw(slave)
    slave_name = os.ttyname(slave)
    make_link(args.link, slave_name)

    def stop(signum, _frame):
        raise SystemExit(0)
    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    log(f'{args.mode} mode, {args.link} -> {slave_name}' + (', silent' if args.silent else ''))
    print(f'READY {args.link}', flush=True)

    buf = bytearray()
    try:
        while True:
            if not select.select([master], [], [], 1.0)[0]:
                if buf:
                    log(f'dropping {len(buf)} bytes of an incomplete frame')
                    buf.clear()
                # jssc sets TIOCEXCL on open; as we hold the tty open, make sure a crashed
                # program does not leave it exclusive for the next one
                fcntl.ioctl(slave, termios.TIOCNXCL)
                continue
            try:
                buf += os.read(master, 4096)
            except OSError as e:
                if e.errno != errno.EIO:
                    raise
                continue
            while (req := take_frame(buf)) is not None:
                reply = box.handle(req)
                if reply:
                    view = memoryview(reply)
                    while view:
                        view = view[os.write(master, view):]
    finally:
        if os.path.islink(args.link) and os.readlink(args.link) == slave_name:
            os.unlink(args.link)


if __name__ == '__main__':
    main()
