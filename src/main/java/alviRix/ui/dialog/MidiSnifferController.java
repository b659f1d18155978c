/*
 * Shows incoming MIDI messages live in a list while the sniffer dialog is open. At construction
 * the plug-in's current listener is swapped for an adapter that queues each decoded message and
 * schedules a Swing task. That task drains the queue on the event thread, numbers each line and
 * enables the clipboard button. Dispose hands the earlier listener back.
 */
package alviRix.ui.dialog;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import alviRix.LocaleManager;
import alviRix.io.midi.IMidiListener;
import alviRix.io.midi.MidiAdapter;
import alviRix.io.midi.MidiMessageQueue;
import alviRix.io.midi.MidiPlugIn;
import alviRix.ui.BaseController;

public class MidiSnifferController extends BaseController {
    private MidiSnifferDialog dialog;
    private LocaleManager localeManager = LocaleManager.instance;

    private MidiPlugIn midiPlugIn;
    private IMidiListener previousIMidiListener;
    private int midiMessageCounter;
    private MidiMessageQueue<String> decodedMessageList;
    private DefaultListModel midiMessagesModel;

    /**
     * Empties the whole queue in one pass, so later scheduled runs may find it empty and add
     * nothing. The counter is zero-padded to three digits: the seventh message becomes "007 : "
     * plus its text, and past 999 the number simply widens.
     */
    private Runnable midiMessageRunner = new Runnable(){
        public void run(){
                synchronized(	decodedMessageList ) {
                    while(decodedMessageList.size() > 0) {
                        String decodedMessage = decodedMessageList.dequeue();
                        midiMessageCounter++;
                        String msg = String.format("%03d", midiMessageCounter) + " : " + decodedMessage;
                        midiMessagesModel.addElement(msg);

                        if(midiMessagesModel.getSize() > 0 && (!dialog.getClipboardButton().isEnabled())) {
                            dialog.getClipboardButton().setEnabled(true);
                        }
                    }
                }
            }

    };
    
    /**
     * Scheduling and enqueueing happen under the queue's lock, which the runner also takes, so the
     * runner cannot drain before this message is in the queue even though it is scheduled first.
     */
    private MidiAdapter midiAdapter = new MidiAdapter() {
        public void updateAdvancedMidiSniffer(String decodedMsg) {
            synchronized(decodedMessageList){
                SwingUtilities.invokeLater(midiMessageRunner);
                decodedMessageList.enqueue(decodedMsg);
            }
        }
    };
    

    public MidiSnifferController(Component parent) {
        super(parent);
        
        this.dialog = (MidiSnifferDialog)getDialog();
        this.midiMessagesModel = (DefaultListModel)dialog.getMidiMessagesList().getModel();

        this.decodedMessageList = new MidiMessageQueue<String>();   
        initMidi();
    }
    
    private void initMidi() {
        this.midiPlugIn = MidiPlugIn.instance;
        // With no transmitter the warning labels appear and the clipboard button is hidden.
        showWarning(midiPlugIn.getMidiTransmitter() == null);
        // Saved so that dispose can restore it.
        this.previousIMidiListener = midiPlugIn.getIMidiListener();
        midiPlugIn.setIMidiListener(midiAdapter);
        midiMessageCounter = 0;
    }

    private void showWarning(boolean show) {
        dialog.getMidiWarningInfoLabel().setVisible(show);
        dialog.getMidiWarningImgLabel().setVisible(show);
        dialog.getClipboardButton().setVisible(!show);
    }

    public void clearLists() {
        synchronized (midiMessagesModel) {
            midiMessagesModel.clear();
            dialog.getSmartScroller().resetAdjusted();
            // Resetting the counter makes numbering restart at 001 after a clear.
            midiMessageCounter = 0;
            dialog.getClipboardButton().setEnabled(false);
        }
    }

    public void dispose() {
        midiPlugIn.setIMidiListener(previousIMidiListener);
        dialog.setVisible(false);
        dialog.dispose();
    }

    public void copyToClipBoard() {
        synchronized(midiMessagesModel) {
            String midiMessages = "";
            for(int i = 0; i < midiMessagesModel.size(); i++) {
                String line = midiMessagesModel.getElementAt(i).toString();
                // Keeps the first and fourth '|'-separated pieces of each line, so every line
                // needs at least three '|' characters.
                String[] parts = line.split("\\|");
                midiMessages += parts[0] + parts[3]  + "\n";
            }

            StringSelection stringSelection = new StringSelection(midiMessages);
            Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
            clpbrd.setContents(stringSelection, null);
            MessageDialog.showInformation(localeManager.getString("dialogs.messages.midi_messages_copied_to_clipboard"));
        }
    }
    
}
