/*
 * Builds a configuration out of the PatchV01_04_66, PlayListV01_04_66 and GeneralV01_04_66 model
 * classes and writes it with XStream to a temporary file in ID-reference mode, the way files of
 * that format were saved. It then checks that FileConfigurationVersionConverter.convert reads that
 * file into the current LaserHarpConfiguration. The single test compares patches, play lists and
 * general settings field by field, and checks that play list elements point at the same Patch
 * objects as the converted patch array. It then changes the general visual-effect flags on the
 * same old object and converts again, to check the second visual-style rule. oldConfiguration
 * supplies the input, oldFile serializes it and names flattens a beam's notes for comparison.
 */
package alviRix.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.thoughtworks.xstream.XStream;

import alviRix.Constantes;
import alviRix.Constantes.OPEN_CLOSE_MODE_TYPE;
import alviRix.Constantes.PART_STATE;
import alviRix.Constantes.VISUAL_STYLE_TYPE;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.v01_04_66.GeneralV01_04_66;
import alviRix.model.v01_04_66.LaserHarpConfigurationV01_04_66;
import alviRix.model.v01_04_66.PatchV01_04_66;
import alviRix.model.v01_04_66.PlayListElementV01_04_66;
import alviRix.model.v01_04_66.PlayListV01_04_66;

/**
 * A configuration file saved by LHRC 01.04.66 opens as the current model.
 */
public class FileConfigurationVersionConverterTest {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards; oldFile writes its XML
	 * there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void oldFileConvertsToCurrentPatchesPlayListsAndGeneral() throws Exception {
		// The old object is kept in a variable because the end of the test changes its general
		// flags and converts it a second time.
		LaserHarpConfigurationV01_04_66 old = oldConfiguration();
		// convert takes a File, so the input always goes through the XML written by oldFile,
		// including its reference attributes.
		LaserHarpConfiguration conf = FileConfigurationVersionConverter.getInstance().convert(oldFile(old));

		Patch[] patches = conf.getPatches();
		// The disabled, otherwise empty patch numero 3 is converted too, so the count stays at
		// three.
		assertEquals(3, patches.length);
		Patch harp = patches[0];
		assertEquals("Harp", harp.getName());
		assertEquals(1, harp.getNumero());
		assertTrue(harp.isEnabled());
		// The bank string is copied unchanged: bank MSB controller, bank LSB controller, then
		// program change, each on channel 0.
		assertEquals("B0 00 05/B0 20 01/C0 0A", harp.getBank());
		assertEquals(4, harp.getLaserBeams().size());
		LaserBeam beam = harp.getLaserBeams().get(0);
		assertEquals(Constantes.COLOR_TYPE.RED, beam.getColorsRgbOn());
		assertEquals(Constantes.COLOR_TYPE.BLUE, beam.getColorsRgbOff());
		// Notes keep their order and names, sharp suffix included; the velocities 100 and 20 given
		// to the first MusicNote are checked next.
		assertEquals(Arrays.asList("C4", "A0#"), names(beam));
		assertEquals(100, beam.getButtonsOrMusicNotes().get(0).getVelocityOn());
		assertEquals(20, beam.getButtonsOrMusicNotes().get(0).getVelocityOff());
		// Only beam index 2 was deactivated in oldConfiguration.
		assertFalse(harp.getLaserBeams().get(2).isActivated());
		assertEquals(Constantes.PATCH_TYPE.NOTE, harp.getType());
		assertEquals(OPEN_CLOSE_MODE_TYPE.FAN, harp.getOpenMode());
		assertEquals(OPEN_CLOSE_MODE_TYPE.FAST, harp.getCloseMode());
		assertEquals(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION, harp.getHandHeightDetection());
		// The old patch's single channel, set with setMidiChannel(3), is expected as the output
		// channel.
		assertEquals(3, harp.getMidiOutputChannel());
		assertEquals(90, harp.getVelocityScalingOn());
		assertEquals(Constantes.VELOCITY_SCALING_TYPE.NONE, harp.getVelocityScalingOff());
		assertEquals(60, harp.getSpanBeams());
		// The harp patch never called addGrooveBoxConfiguration, so after conversion it has no
		// groove box configuration.
		assertNull(harp.getGrooveBoxConfiguration());

		Patch pattern = patches[1];
		assertEquals(Constantes.PATCH_TYPE.PATTERN, pattern.getType());
		// Part 1 was never set in oldConfiguration, so OFF is expected as the default state; parts
		// 2 and 16 keep the states set on them.
		assertEquals(PART_STATE.OFF, pattern.getGrooveBoxConfiguration().getPartState(1));
		assertEquals(PART_STATE.ON, pattern.getGrooveBoxConfiguration().getPartState(2));
		assertEquals(PART_STATE.ON_BLINK, pattern.getGrooveBoxConfiguration().getPartState(16));
		assertFalse(patches[2].isEnabled());

		// old general flags -> each patch's visual style: delay only -> DELAY
		for (Patch patch : patches) {
			// This includes the disabled patch 3, so the general flag applies to every patch
			// whatever its state.
			assertEquals(VISUAL_STYLE_TYPE.DELAY, patch.getVisualStyle());
		}

		PlayList[] playLists = conf.getPlayLists();
		assertEquals(2, playLists.length);
		PlayList live = playLists[0];
		assertEquals(1, live.getNumero());
		assertTrue(live.isEnable());
		assertEquals("Live", live.getName());
		assertEquals(2, live.getPlayListElements().size());
		PlayListElement first = live.getPlayListElements().get(0);
		// The first element was built as FAST open and FAN close, and both modes must come through
		// unchanged.
		assertEquals(OPEN_CLOSE_MODE_TYPE.FAST, first.getOpenMode());
		assertEquals(OPEN_CLOSE_MODE_TYPE.FAN, first.getCloseMode());
		// assertSame, not assertEquals: the element must hold the very instance found in
		// conf.getPatches(), so the converter keeps the object identity given by the XML
		// references.
		assertSame(pattern, first.getPatch());
		assertSame(harp, live.getPlayListElements().get(1).getPatch());
		// The second play list was only given a numero; it is expected disabled, with an empty
		// element list rather than null.
		assertFalse(playLists[1].isEnable());
		assertTrue(playLists[1].getPlayListElements().isEmpty());

		General general = conf.getGeneral();
		assertEquals(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK, general.getRemoteSwitchBlue());
		assertEquals(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS, general.getRemoteSwitchGreen());
		assertEquals(Constantes.HAND_HEIGHT_DETECTION_TYPE.PITCH_BEND_PLUS, general.getRemoteSwitchPedal());
		assertEquals(Constantes.BEAMS_POSITION_TYPE.FRONT, general.getBeamsPosition());
		// Red modulation is never set in oldConfiguration, so the expected true comes from a
		// default of the conversion or of the model.
		assertFalse(general.isLaserModulationGreen());
		assertTrue(general.isLaserModulationRed());
		assertTrue(general.isMidiThru());
		assertFalse(general.isSystemBeep());
		assertTrue(general.isSystemNotesDefines());

		// string note (with or without delay) -> VIBRATING
		old.getGeneral().setVisualEffectDelayNote(false);
		old.getGeneral().setVisualEffectStringNote(true);
		// The changed object is written to a new temporary file and converted again; only the
		// first patch is checked this time.
		conf = FileConfigurationVersionConverter.getInstance().convert(oldFile(old));
		assertEquals(VISUAL_STYLE_TYPE.VIBRATING, conf.getPatches()[0].getVisualStyle());
	}

	/**
	 * Patches and play list elements share the same PatchV01_04_66 objects (live holds pattern,
	 * then harp), which is what makes XStream write references. The harp is left as the default
	 * patch type, which the test expects to read back as NOTE.
	 */
	private static LaserHarpConfigurationV01_04_66 oldConfiguration() throws Exception {
		PatchV01_04_66 harp = new PatchV01_04_66();
		harp.setNumero(1);
		harp.setEnabled(true);
		harp.setName("Harp");
		harp.setBank("B0 00 05/B0 20 01/C0 0A");
		// Creates the four beams that get(0) and get(2) below depend on.
		harp.setNumberOfLaserBeams(4);
		LaserBeam beam = harp.getLaserBeams().get(0);
		beam.setColorsRgbOn(Constantes.COLOR_TYPE.RED);
		beam.setColorsRgbOff(Constantes.COLOR_TYPE.BLUE);
		beam.addButtonOrMusicNote(new MusicNote("C4", (byte) 100, (byte) 20));
		beam.addButtonOrMusicNote(new MusicNote("A0#"));
		harp.getLaserBeams().get(2).setActivated(false);
		harp.setOpenMode(OPEN_CLOSE_MODE_TYPE.FAN);
		harp.setCloseMode(OPEN_CLOSE_MODE_TYPE.FAST);
		harp.setHandHeightDetection(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION);
		harp.setMidiChannel(3);
		harp.setVelocityScalingOn(90);
		harp.setVelocityScalingOff(Constantes.VELOCITY_SCALING_TYPE.NONE);
		harp.setSpanBeams(60);

		PatchV01_04_66 pattern = new PatchV01_04_66();
		pattern.setNumero(2);
		pattern.setEnabled(true);
		pattern.setType(Constantes.PATCH_TYPE.PATTERN);
		// In a pattern patch a beam's "note" is a part number written as text; part 2 is the one
		// switched ON below.
		pattern.getLaserBeams().get(0).addButtonOrMusicNote(new MusicNote("2"));
		pattern.addGrooveBoxConfiguration();
		pattern.getGrooveBoxConfiguration().setPartState(2, PART_STATE.ON);
		pattern.getGrooveBoxConfiguration().setPartState(16, PART_STATE.ON_BLINK);

		// Never enabled and given no name, notes or groove box, so it tests the conversion of a
		// blank patch.
		PatchV01_04_66 unused = new PatchV01_04_66();
		unused.setNumero(3);

		PlayListV01_04_66 live = new PlayListV01_04_66();
		live.setNumero(1);
		live.setEnable(true);
		live.setName("Live");
		// The second element's SLOW modes are not asserted; it exists so that harp is referenced
		// from the play list as well.
		live.setPlayListElements(new ArrayList<>(Arrays.asList(
				element(OPEN_CLOSE_MODE_TYPE.FAST, pattern, OPEN_CLOSE_MODE_TYPE.FAN),
				element(OPEN_CLOSE_MODE_TYPE.SLOW, harp, OPEN_CLOSE_MODE_TYPE.SLOW))));
		PlayListV01_04_66 empty = new PlayListV01_04_66();
		empty.setNumero(2);

		// setVisualEffectDelayNote is the only visual flag set, which gives the DELAY expected for
		// every patch; setLaserModulationRed is never called.
		GeneralV01_04_66 general = new GeneralV01_04_66();
		general.setVisualEffectDelayNote(true);
		general.setRemoteSwitchBlue(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK);
		general.setRemoteSwitchGreen(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS);
		general.setRemoteSwitchPedal(Constantes.HAND_HEIGHT_DETECTION_TYPE.PITCH_BEND_PLUS);
		general.setBeamsPosition(Constantes.BEAMS_POSITION_TYPE.FRONT);
		general.setLaserModulationGreen(false);
		general.setMidiThru(true);
		general.setSystemBeep(false);
		general.setSystemNotesDefines(true);

		LaserHarpConfigurationV01_04_66 old = new LaserHarpConfigurationV01_04_66();
		old.setPatches(new PatchV01_04_66[] { harp, pattern, unused });
		old.setPlayLists(new PlayListV01_04_66[] { live, empty });
		old.setGeneral(general);
		return old;
	}

	/**
	 * The open and close modes are int constants from OPEN_CLOSE_MODE_TYPE, passed on either side
	 * of the patch.
	 */
	private static PlayListElementV01_04_66 element(int openMode, PatchV01_04_66 patch, int closeMode) {
		PlayListElementV01_04_66 element = new PlayListElementV01_04_66();
		element.setOpenMode(openMode);
		element.setPatch(patch);
		element.setCloseMode(closeMode);
		return element;
	}

	// written the way LHRC 01.04.66 saved it: same aliases, ID references (a playlist's patch refers to patches[])
	private File oldFile(LaserHarpConfigurationV01_04_66 old) throws Exception {
		// The aliases give the XML element names used by files of that format, so the converter
		// sees the same tag names it reads from real files.
		XStream xStream = new XStream();
		xStream.alias("laserHarpConfiguration", LaserHarpConfigurationV01_04_66.class);
		xStream.alias("patches", PatchV01_04_66[].class);
		xStream.alias("patch", PatchV01_04_66.class);
		xStream.alias("playlists", PlayListV01_04_66[].class);
		xStream.alias("playList", PlayListV01_04_66.class);
		xStream.alias("playListElement", PlayListElementV01_04_66.class);
		xStream.alias("laserBeam", LaserBeam.class);
		xStream.alias("musicNote", MusicNote.class);
		xStream.alias("general", GeneralV01_04_66.class);
		// In ID_REFERENCES mode an object seen again is written as an element with a reference
		// attribute pointing at the id of its first occurrence.
		xStream.setMode(XStream.ID_REFERENCES);
		File file = tmp.newFile();
		// toXML writes no XML declaration, so one is prepended; the bytes are then written as
		// UTF-8 to match it.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xStream.toXML(old);
		// Guards the test itself: if no patch were written as a reference, the reference
		// resolution checked by assertSame would go untested.
		assertTrue(xml.contains("<patch reference="));
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Collects note names in list order, for example ["C4", "A0#"] for the harp's first beam.
	 */
	private static ArrayList<String> names(LaserBeam beam) {
		ArrayList<String> names = new ArrayList<>();
		for (MusicNote note : beam.getButtonsOrMusicNotes()) {
			names.add(note.getNoteName());
		}
		return names;
	}
}
