/*
 * Checks the command layer's framing against the box protocol without a device. Each write command
 * is given a model object, and its transmit frame is rebuilt by frame() and compared byte for
 * byte. The inner data block is then wrapped as a reply frame and fed to the matching read
 * command, whose parsed model must equal the original. written(), read() and answer() all build on
 * frame(), which lays out STX, frame number, command, two length bytes, data, checksum and ETX.
 * The bad-answer tests spoil a checksum or reply with a status code to check how errors are
 * reported.
 */
package alviRix.io.vcp.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import alviRix.Constantes;
import alviRix.Constantes.COLOR_TYPE;
import alviRix.Constantes.OPEN_CLOSE_MODE_TYPE;
import alviRix.Constantes.PART_STATE;
import alviRix.Constantes.VELOCITY_SCALING_TYPE;
import alviRix.io.vcp.command.read.ReadGeneralParameterCommand;
import alviRix.io.vcp.command.read.ReadPatchCommand;
import alviRix.io.vcp.command.read.ReadPlayListCommand;
import alviRix.io.vcp.command.write.WriteGeneralParameterCommand;
import alviRix.io.vcp.command.write.WritePatchCommand;
import alviRix.io.vcp.command.write.WritePlayListCommand;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

/**
 * What the write commands send to the box comes back equal through the read commands,
 * and a bad answer is reported as an error.
 */
public class CommandRoundTripTest {

	// ---------- write -> read round trips ----------

	@Test
	public void notePatchComesBack() throws Exception {
		// Six beams. Beam 0 gets three notes whose names and velocities all differ, including 0
		// and 127, so a clipped, dropped or reordered note field shows in the string comparison
		// built by notes().
		Patch patch = patch(7, "Solo harp", Constantes.PATCH_TYPE.NOTE, 6);
		LaserBeam beam = patch.getLaserBeams().get(0);
		beam.addButtonOrMusicNote(new MusicNote("A0", (byte) 100, (byte) 10));
		beam.addButtonOrMusicNote(new MusicNote("C4#", (byte) 127, (byte) 0));
		beam.addButtonOrMusicNote(new MusicNote("C8", (byte) 1, (byte) 64));
		// A note built from its name only, so whatever velocities that constructor leaves must
		// survive the trip as well.
		patch.getLaserBeams().get(2).addButtonOrMusicNote(new MusicNote("D3#"));
		// Beam 3 is switched off, so assertPatchEquals compares only its activated flag and skips
		// its colors and notes.
		patch.getLaserBeams().get(3).setActivated(false);
		// Overrides the ON color that the patch() helper gave beam 4.
		patch.getLaserBeams().get(4).setColorsRgbOn(COLOR_TYPE.WHITE);
		// Velocity scaling is set through named constants here, while the pattern test uses the
		// plain numbers 100 and 0.
		patch.setVelocityScalingOn(VELOCITY_SCALING_TYPE.NONE);
		patch.setVelocityScalingOff(VELOCITY_SCALING_TYPE.AUTO);

		assertPatchEquals(patch, roundTrip(patch));
	}

	@Test
	public void patternPatchComesBackWithItsPartStates() throws Exception {
		Patch patch = patch(20, "Groove", Constantes.PATCH_TYPE.PATTERN, 4);
		// getGrooveBoxConfiguration can be null, as the check in assertPatchEquals allows, so the
		// configuration is added before any setPartState call.
		patch.addGrooveBoxConfiguration();
		// In a pattern patch the beam entries are part numbers written as text. The same parts 3,
		// 16 and 1 get states below, and 16 is the top of the 1..16 loop in assertPatchEquals.
		patch.getLaserBeams().get(0).addButtonOrMusicNote(new MusicNote("3"));
		patch.getLaserBeams().get(1).addButtonOrMusicNote(new MusicNote("16"));
		patch.getLaserBeams().get(3).addButtonOrMusicNote(new MusicNote("1"));
		patch.getGrooveBoxConfiguration().setPartState(3, PART_STATE.ON);
		patch.getGrooveBoxConfiguration().setPartState(16, PART_STATE.ON_BLINK);
		patch.getGrooveBoxConfiguration().setPartState(1, PART_STATE.ON);
		patch.setVelocityScalingOn(100);
		patch.setVelocityScalingOff(0);

		assertPatchEquals(patch, roundTrip(patch));
	}

	@Test
	public void playListComesBack() {
		PlayList playList = new PlayList();
		playList.setNumero(4);
		playList.setEnable(true);
		playList.setName("Concert 2024");
		// Each element has differing open and close modes, and the patch numbers 3, 20 and 1 reach
		// both ends of 1..20. A swapped field or an off-by-one in the index conversion therefore
		// shows.
		playList.getPlayListElements().add(element(OPEN_CLOSE_MODE_TYPE.FAN, 3, OPEN_CLOSE_MODE_TYPE.SLOW));
		playList.getPlayListElements().add(element(OPEN_CLOSE_MODE_TYPE.FAST, 20, OPEN_CLOSE_MODE_TYPE.FAN));
		playList.getPlayListElements().add(element(OPEN_CLOSE_MODE_TYPE.SLOW, 1, OPEN_CLOSE_MODE_TYPE.FAST));

		// The play list data block is 193 bytes under command 0x04 and starts with 0x02, where a
		// patch block starts with 0x01.
		byte[] data = written(new WritePlayListCommand(), playList, 0x04, 193);
		assertEquals(0x02, data[0]);
		// Parameter 3 is play list 4 minus one, the same numbering that roundTrip uses for
		// patches.
		PlayList read = (PlayList) read(new ReadPlayListCommand(), 3, data);

		assertEquals(4, read.getNumero());
		assertTrue(read.isEnable());
		assertEquals("Concert 2024", read.getName());
		assertEquals(3, read.getPlayListElements().size());
		for (int i = 0; i < 3; i++) {
			PlayListElement expected = playList.getPlayListElements().get(i);
			PlayListElement actual = read.getPlayListElements().get(i);
			assertEquals(expected.getOpenMode(), actual.getOpenMode());
			assertEquals(expected.getCloseMode(), actual.getCloseMode());
			// the box carries patch numbers 1..20; the read element's patch holds the index 0..19
			// (PlayListsController.updatePlayListModel looks the patch up by that index)
			assertEquals(expected.getPatch().getNumero() - 1, actual.getPatch().getNumero());
		}
	}

	@Test
	public void generalParametersComeBack() {
		// three rounds so that each boolean has its own on/off sequence: a swapped field shows
		for (int round = 0; round < 3; round++) {
			General general = new General();
			general.setRemoteSwitchBlue(Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_TRACK);
			general.setRemoteSwitchWhite(Constantes.REMOTE_COLOR_SWITCHES_TYPE.CLOSE_FRAME);
			general.setRemoteSwitchRed(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS);
			general.setRemoteSwitchGreen(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK);
			general.setRemoteSwitchPedal(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION);
			general.setBeamsPosition(Constantes.BEAMS_POSITION_TYPE.FRONT);
			// bit(k, round) gives field k its own pattern over the three rounds. For example,
			// midiProgramChange (5 = binary 101) is on, off, on, and the eight fields 0..7 get
			// eight distinct patterns.
			general.setLaserModulationRed(bit(0, round));
			general.setLaserModulationGreen(bit(1, round));
			general.setLaserModulationBlue(bit(2, round));
			general.setMidiThru(bit(3, round));
			general.setMidiSysEx(bit(4, round));
			general.setMidiProgramChange(bit(5, round));
			general.setSystemBeep(bit(6, round));
			general.setSystemNotesDefines(bit(7, round));

			// General parameters travel under command 0x02 in 28 bytes, and the read command takes
			// no parameter, hence null.
			General read = (General) read(new ReadGeneralParameterCommand(), null,
					written(new WriteGeneralParameterCommand(), general, 0x02, 28));

			assertEquals(general.getRemoteSwitchBlue(), read.getRemoteSwitchBlue());
			assertEquals(general.getRemoteSwitchWhite(), read.getRemoteSwitchWhite());
			assertEquals(general.getRemoteSwitchRed(), read.getRemoteSwitchRed());
			assertEquals(general.getRemoteSwitchGreen(), read.getRemoteSwitchGreen());
			assertEquals(general.getRemoteSwitchPedal(), read.getRemoteSwitchPedal());
			assertEquals(general.getBeamsPosition(), read.getBeamsPosition());
			boolean[] expected = { general.isLaserModulationRed(), general.isLaserModulationGreen(),
					general.isLaserModulationBlue(), general.isMidiThru(), general.isMidiSysEx(),
					general.isMidiProgramChange(), general.isSystemBeep(), general.isSystemNotesDefines() };
			boolean[] actual = { read.isLaserModulationRed(), read.isLaserModulationGreen(),
					read.isLaserModulationBlue(), read.isMidiThru(), read.isMidiSysEx(),
					read.isMidiProgramChange(), read.isSystemBeep(), read.isSystemNotesDefines() };
			// The round in the message tells which on/off pattern failed.
			assertArrayEquals("round " + round, expected, actual);
		}
	}

	// ---------- bad answers ----------

	@Test
	public void badChecksumIsAnError() {
		// A valid general data block is wrapped in a reply frame, and only its checksum is spoiled
		// afterwards.
		byte[] response = frame(1, 0x01, written(new WriteGeneralParameterCommand(), new General(), 0x02, 28));
		// length - 2 is the checksum byte just before ETX. Adding one makes it disagree with the
		// sum of the bytes before it.
		response[response.length - 2]++;
		Command read = new ReadGeneralParameterCommand();
		read.setRxBuffer(response);
		CommandResponse commandResponse = read.getCommandResponse();

		assertTrue(commandResponse.hasError());
		assertEquals("CheckSum error", commandResponse.getErrorMessage());
	}

	@Test
	public void errorCodeIsAnError() {
		// A one-byte reply carrying code 4 must be reported with this text, while code 0 in
		// okCodeIsNoError means success with an empty message.
		CommandResponse response = answer(new WritePatchCommand(), 4);

		assertTrue(response.hasError());
		assertEquals("Unknown memory error", response.getErrorMessage());
	}

	@Test
	public void okCodeIsNoError() {
		CommandResponse response = answer(new WritePlayListCommand(), 0);

		assertFalse(response.hasError());
		assertEquals("", response.getErrorMessage());
	}

	// ---------- helpers ----------

	private static Patch patch(int numero, String name, int type, int beams) {
		// Gives every field that assertPatchEquals compares a set value, so a field the commands
		// drop or misplace shows up.
		Patch patch = new Patch();
		patch.setNumero(numero);
		patch.setEnabled(true);
		patch.setName(name);
		patch.setBank("B0 00 05/B0 20 7F/C0 0A");
		patch.setType(type);
		// Beams 0..beams-1 must exist after this call, since the loop below reads them by index.
		patch.setNumberOfLaserBeams(beams);
		for (int i = 0; i < beams; i++) {
			// i % 3 and i % 2 step the colors down from RED and YELLOW, so neighbouring beams
			// differ and a beam shift shows. Beam 0 gets RED/YELLOW, beam 1 RED-1/YELLOW-1, beam 2
			// RED-2/YELLOW and beam 3 RED/YELLOW-1.
			patch.getLaserBeams().get(i).setColorsRgbOn(COLOR_TYPE.RED - i % 3);
			patch.getLaserBeams().get(i).setColorsRgbOff(COLOR_TYPE.YELLOW - i % 2);
		}
		patch.setOpenMode(OPEN_CLOSE_MODE_TYPE.FAN);
		patch.setCloseMode(OPEN_CLOSE_MODE_TYPE.FAST);
		patch.setHandHeightDetection(Constantes.HAND_HEIGHT_DETECTION_TYPE.PITCH_BEND_PLUS);
		patch.setMidiOutputChannel(5);
		patch.setMidiInputChannel(16);
		patch.setSpanBeams(150);
		patch.setVisualStyle(Constantes.VISUAL_STYLE_TYPE.FADE_OUT);
		patch.setVisualTrigger(Constantes.VISUAL_TRIGGER_TYPE.NOTE_OFF);
		return patch;
	}

	private static Patch roundTrip(Patch patch) {
		// 577 data bytes, carried as the length bytes 0x02 0x41 (2 * 256 + 65).
		byte[] data = written(new WritePatchCommand(), patch, 0x04, 577);
		assertEquals(0x01, data[0]);
		// the box answers patch n (0..19) to the request [0x01, n]
		return (Patch) read(new ReadPatchCommand(), patch.getNumero() - 1, data);
	}

	private static void assertPatchEquals(Patch expected, Patch actual) throws Exception {
		assertEquals(expected.getNumero(), actual.getNumero());
		assertEquals(expected.isEnabled(), actual.isEnabled());
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getBank(), actual.getBank());
		assertEquals(expected.getLaserBeams().size(), actual.getLaserBeams().size());
		for (int i = 0; i < expected.getLaserBeams().size(); i++) {
			LaserBeam e = expected.getLaserBeams().get(i), a = actual.getLaserBeams().get(i);
			assertEquals("beam " + i, e.isActivated(), a.isActivated());
			// A deactivated beam's colors and notes are not compared; only its activated flag must
			// match.
			if (e.isActivated()) {
				assertEquals("beam " + i, e.getColorsRgbOn(), a.getColorsRgbOn());
				assertEquals("beam " + i, e.getColorsRgbOff(), a.getColorsRgbOff());
				assertEquals("beam " + i, notes(e), notes(a));
			}
		}
		assertEquals(expected.getType(), actual.getType());
		assertEquals(expected.getOpenMode(), actual.getOpenMode());
		assertEquals(expected.getCloseMode(), actual.getCloseMode());
		assertEquals(expected.getHandHeightDetection(), actual.getHandHeightDetection());
		assertEquals(expected.getMidiOutputChannel(), actual.getMidiOutputChannel());
		assertEquals(expected.getMidiInputChannel(), actual.getMidiInputChannel());
		assertEquals(expected.getVelocityScalingOn(), actual.getVelocityScalingOn());
		assertEquals(expected.getVelocityScalingOff(), actual.getVelocityScalingOff());
		assertEquals(expected.getSpanBeams(), actual.getSpanBeams());
		assertEquals(expected.getVisualStyle(), actual.getVisualStyle());
		assertEquals(expected.getVisualTrigger(), actual.getVisualTrigger());
		// Part states are checked only when the sent patch has a groove box configuration. If the
		// read patch then lacks one, getPartState on null fails the test with an exception.
		if (expected.getGrooveBoxConfiguration() != null) {
			for (int part = 1; part <= 16; part++) {
				assertEquals("part " + part, expected.getGrooveBoxConfiguration().getPartState(part),
						actual.getGrooveBoxConfiguration().getPartState(part));
			}
		}
	}

	// name/velocity on/velocity off of each note
	private static String notes(LaserBeam beam) {
		// One string per beam includes order and count in a single comparison, for example
		// "A0/100/10 C4#/127/0 C8/1/64 ".
		StringBuilder notes = new StringBuilder();
		for (MusicNote note : beam.getButtonsOrMusicNotes()) {
			notes.append(note.getNoteName()).append('/').append(note.getVelocityOn()).append('/')
					.append(note.getVelocityOff()).append(' ');
		}
		return notes.toString();
	}

	private static PlayListElement element(int openMode, int patchNumero, int closeMode) {
		Patch patch = new Patch();
		patch.setNumero(patchNumero);
		PlayListElement element = new PlayListElement();
		element.setOpenMode(openMode);
		element.setPatch(patch);
		element.setCloseMode(closeMode);
		return element;
	}

	private static boolean bit(int field, int round) {
		// >> binds tighter than &, so this is bit number round of field. For example, field 6 in
		// round 1 gives 6 >> 1 = 3, and 3 & 1 = 1, so true.
		return (field >> round & 1) == 1;
	}

	// the data block a write command sends; its request frame is checked against the protocol
	private static byte[] written(Command write, Object parameter, int command, int length) {
		write.setCommandParameter(parameter);
		byte[] tx = write.getTxBuffer();
		// Strips the five header bytes and the trailing checksum and ETX.
		byte[] data = Arrays.copyOfRange(tx, 5, tx.length - 2);
		assertEquals(length, data.length);
		// Rebuilding with the command's own frame number tx[1] checks STX, command, length bytes,
		// checksum and ETX, while leaving the frame number free.
		assertArrayEquals(frame(tx[1], command, data), tx);
		return data;
	}

	// the box's answer to a read request: the same data block
	private static Object read(Command read, Integer parameter, byte[] data) {
		read.setCommandParameter(parameter);
		// The reply uses frame number 1 and command 0x03 around the unchanged data block.
		read.setRxBuffer(frame(1, 0x03, data));
		CommandResponse response = read.getCommandResponse();
		// The parse error message becomes the failure text.
		assertFalse(response.getErrorMessage(), response.hasError());
		return response.getResponse();
	}

	// 02 fn cmd 00 01 code cs 03
	private static CommandResponse answer(Command write, int code) {
		// The reply is set on the write command itself, because that command parses the box's
		// status answer.
		write.setRxBuffer(frame(1, 0x04, new byte[] { (byte) code }));
		return write.getCommandResponse();
	}

	// STX | frame# | cmd | lenHi | lenLo | data | checksum (low byte of the sum of the bytes before) | ETX
	private static byte[] frame(int frameNumber, int command, byte[] data) {
		// Seven bytes of overhead: five before the data, plus checksum and ETX after it.
		byte[] frame = new byte[data.length + 7];
		frame[0] = 0x02;
		frame[1] = (byte) frameNumber;
		frame[2] = (byte) command;
		// Length is stored high byte first, so 577 gives 0x02 then 0x41.
		frame[3] = (byte) (data.length >> 8);
		frame[4] = (byte) data.length;
		System.arraycopy(data, 0, frame, 5, data.length);
		int sum = 0;
		// Java bytes are signed, but the (byte) cast keeps only the low 8 bits, and those match
		// the unsigned sum. For example, 02 01 04 00 01 with data 05 sums to 0x0D, so the frame
		// ends 0D 03.
		for (int i = 0; i < data.length + 5; i++) {
			sum += frame[i];
		}
		frame[data.length + 5] = (byte) sum;
		frame[data.length + 6] = 0x03;
		return frame;
	}
}
