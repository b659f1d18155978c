/*
 * Keeps a bank selection as text made of slash-separated groups of space-separated hex values, and
 * steps through bank and program numbers. decode parses the first three groups into int fields
 * through NumberFormatConverter, and encode writes those fields back as exactly three groups.
 * goToNext and goToPrevious decode the current text first, change the data fields, then re-encode,
 * so the text stays the value that matters.
 */
package alviRix.io.midi;

import alviRix.NumberFormatConverter;

public class MidiBank {
	private String bank;
	private int BnMsb; 
	private int BnMsbCCcode; 
	private int BnMsbCCdata;
	private int BnLsb;
	private int BnLsbCCcode;
	private int BnLsbCCdata;
	private int Cn;
	private int CnData;

	/**
	 * Neither constructor decodes, so the getters return 0 until update, goToNext or goToPrevious
	 * runs.
	 */
	public MidiBank() {
		this.bank = "B0 00 57/B0 20 00/C0 00/C0 00";
	}
	
	public MidiBank(String bank) {
		this.bank = bank;
	}
	
	public void update(String bank) {
		this.bank = bank;
		decode();
	}
	
	public int getBnMsb() {
		return BnMsb;
	}

	public int getBnMsbCCcode() {
		return BnMsbCCcode;
	}

	public int getBnMsbCCdata() {
		return BnMsbCCdata;
	}

	public int getBnLsb() {
		return BnLsb;
	}

	public int getBnLsbCCcode() {
		return BnLsbCCcode;
	}

	public int getBnLsbCCdata() {
		return BnLsbCCdata;
	}

	public int getCn() {
		return Cn;
	}

	public int getCnData() {
		return CnData;
	}

	@Override
	public String toString() {
		return bank;
	}
	
	private void decode() {
		// Any group beyond the third is ignored. Fewer than three groups, or a group with too few
		// space-separated tokens, throws ArrayIndexOutOfBoundsException.
		String[] parts = this.bank.split("/");
		String[] controlChangeBankMSB = parts[0].split(" ");
		String[] controlChangeBankLSB = parts[1].split(" ");
		String[] programChangeProgNumber = parts[2].split(" ");
		
		this.BnMsb = NumberFormatConverter.hexToInt(controlChangeBankMSB[0]);
		this.BnMsbCCcode = NumberFormatConverter.hexToInt(controlChangeBankMSB[1]);
		this.BnMsbCCdata = NumberFormatConverter.hexToInt(controlChangeBankMSB[2]);
		
		this.BnLsb = NumberFormatConverter.hexToInt(controlChangeBankLSB[0]);
		this.BnLsbCCcode = NumberFormatConverter.hexToInt(controlChangeBankLSB[1]); 
		this.BnLsbCCdata = NumberFormatConverter.hexToInt(controlChangeBankLSB[2]);
		
		this.Cn = NumberFormatConverter.hexToInt(programChangeProgNumber[0]);
		this.CnData = NumberFormatConverter.hexToInt(programChangeProgNumber[1]);		
	}
	
	private void encode() {
		this.bank = (NumberFormatConverter.intToHex(this.BnMsb)		+ " " + 
					 NumberFormatConverter.intToHex(this.BnMsbCCcode) + " " +
					 NumberFormatConverter.intToHex(this.BnMsbCCdata) + "/" +
					 NumberFormatConverter.intToHex(this.BnLsb)	 	  + " " +
					 NumberFormatConverter.intToHex(this.BnLsbCCcode) + " " +
					 NumberFormatConverter.intToHex(this.BnLsbCCdata) + "/" +
					 NumberFormatConverter.intToHex(this.Cn)	 	  + " " + 
					 NumberFormatConverter.intToHex(this.CnData));
	}
	
	/**
	 * Counts like a three-digit base-128 number, written here as MSB/LSB/program. The program
	 * wraps from 127 to 0 and carries into the LSB data, which carries into the MSB data. For
	 * example, 5/127/127 becomes 6/0/0. Stepping past 127/127/127 leaves all three at 127.
	 */
	public void goToNext() {
		decode();
		this.CnData++;
		if (this.CnData > 127) {
			this.CnData = 0;
			this.BnLsbCCdata++;
			if (this.BnLsbCCdata > 127) {
				this.BnLsbCCdata = 0;
				this.BnMsbCCdata ++;
				if (this.BnMsbCCdata > 127) {
					this.BnLsbCCdata = 127;
					this.BnMsbCCdata = 127;
					this.CnData = 127;
				}
			}
		}
		encode();
	}
	
	/**
	 * Mirror of goToNext with borrowing. For example, 6/0/0 becomes 5/127/127, and stepping below
	 * 0/0/0 leaves all three at 0.
	 */
	public void goToPrevious() {
		decode();
		this.CnData--;
		if (this.CnData < 0) {
			this.CnData = 127;
			this.BnLsbCCdata--;
			if (this.BnLsbCCdata < 0) {
				this.BnLsbCCdata = 127;
				this.BnMsbCCdata--;
				if (this.BnMsbCCdata < 0) {
					this.BnLsbCCdata = 0;
					this.BnMsbCCdata = 0;
					this.CnData = 0;
				}
			}
		}
		encode();
	}
}
