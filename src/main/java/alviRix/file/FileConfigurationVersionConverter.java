/*
 * Converts configuration files written in the older format into the current model. It parses the
 * file with a local XStream set up like FileConfigurationManager's, but with the same element
 * names mapped onto the V01_04_66 classes. It then builds new General, Patch and PlayList objects
 * field by field. The old General's global visual-effect flags become a visual style on every
 * patch, and playlist elements are relinked to the newly built patches. Parse and mapping errors
 * propagate to the caller, except per-part groove box errors, which are printed and skipped.
 */
package alviRix.file;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import alviRix.Constantes;
import alviRix.model.General;
import alviRix.model.GrooveBoxConfiguration;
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

public class FileConfigurationVersionConverter {

	/**
	 * Stateless eager singleton; each conversion builds its own XStream.
	 */
	private static final FileConfigurationVersionConverter instance = new FileConfigurationVersionConverter();

	public static FileConfigurationVersionConverter getInstance() {
		return instance;
	}

	/**
	 * Only one older format is handled, so every conversion goes through the V01_04_66 step.
	 */
	public LaserHarpConfiguration convert(File fileToConvert) {
		return fromV01_04_66ToCurrent(fileToConvert);
	}

	private LaserHarpConfiguration fromV01_04_66ToCurrent(File fileToConvert) {
		LaserHarpConfigurationV01_04_66 laserHarpConfigurationV01_04_66 = null;
		XStream xStream = new XStream();

		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypes(new Class[] { String.class });
		xStream.allowTypesByWildcard(new String[] { "alviRix.**" });

		// Uses the same element names as the current format. laserBeam and musicNote keep the
		// current classes, which the old format shares.
		xStream.alias("laserHarpConfiguration", LaserHarpConfigurationV01_04_66.class);
		xStream.alias("patches", PatchV01_04_66[].class);
		xStream.alias("patch", PatchV01_04_66.class);
		xStream.alias("playlists", PlayListV01_04_66[].class);
		xStream.alias("playList", PlayListV01_04_66.class);
		xStream.alias("playListElement", PlayListElementV01_04_66.class);
		xStream.alias("laserBeam", LaserBeam.class);
		xStream.alias("musicNote", MusicNote.class);
		xStream.alias("general", GeneralV01_04_66.class);

		// ID references must match the writer's mode so that the ids linking playlist elements to
		// patches resolve.
		xStream.setMode(XStream.ID_REFERENCES);

		laserHarpConfigurationV01_04_66 = (LaserHarpConfigurationV01_04_66) xStream.fromXML(fileToConvert);

		
		// General
		GeneralV01_04_66 generalV01_04_66 = laserHarpConfigurationV01_04_66.getGeneral();
		
		// Read once here because the old format kept these flags globally; they are applied to
		// each patch below.
		boolean visualEffectDelayNote = generalV01_04_66.isVisualEffectDelayNote();
		boolean visualEffectStringNote = generalV01_04_66.isVisualEffectStringNote();
		
		// Remote switches, beam position, laser modulation, MIDI and system options copy over one
		// to one. The visual effect flags are not set on the new General.
		General general = new General();
		general.setRemoteSwitchBlue(generalV01_04_66.getRemoteSwitchBlue());
		general.setRemoteSwitchWhite(generalV01_04_66.getRemoteSwitchWhite());
		general.setRemoteSwitchRed(generalV01_04_66.getRemoteSwitchRed());
		general.setRemoteSwitchGreen(generalV01_04_66.getRemoteSwitchGreen());
		general.setRemoteSwitchPedal(generalV01_04_66.getRemoteSwitchPedal());
		general.setBeamsPosition(generalV01_04_66.getBeamsPosition());
		general.setLaserModulationBlue(generalV01_04_66.isLaserModulationBlue());
		general.setLaserModulationGreen(generalV01_04_66.isLaserModulationGreen());
		general.setLaserModulationRed(generalV01_04_66.isLaserModulationRed());
		general.setMidiThru(generalV01_04_66.isMidiThru());
		general.setMidiSysEx(generalV01_04_66.isMidiSysEx());
		general.setMidiProgramChange(generalV01_04_66.isMidiProgramChange());
		general.setSystemBeep(generalV01_04_66.isSystemBeep());
		general.setSystemNotesDefines(generalV01_04_66.isSystemNotesDefines());

		// Patches convertion
		PatchV01_04_66[] patchesV01_04_66 = laserHarpConfigurationV01_04_66.getPatches();
		// The new array keeps the old order and length, which the playlist relinking below relies
		// on.
		Patch[] patches = new Patch[patchesV01_04_66.length];
		int p = 0;
		for (PatchV01_04_66 patchV01_04_66 : patchesV01_04_66) {
			patches[p] = new Patch();
			patches[p].setEnabled(patchV01_04_66.isEnabled());
			patches[p].setNumero(patchV01_04_66.getNumero());
			patches[p].setName(patchV01_04_66.getName());
			patches[p].setBank(patchV01_04_66.getBank());
			ArrayList<LaserBeam> laserBeams = new ArrayList<>();
			for (LaserBeam laserBeam : patchV01_04_66.getLaserBeams()) {
				// Beams are cloned so the new patch does not share beam objects with the old
				// model.
				laserBeams.add((LaserBeam)laserBeam.clone()); 
			}
			patches[p].setLaserBeams(laserBeams);
			patches[p].setType(patchV01_04_66.getType());
			patches[p].setOpenMode(patchV01_04_66.getOpenMode());
			patches[p].setCloseMode(patchV01_04_66.getCloseMode());
			patches[p].setHandHeightDetection(patchV01_04_66.getHandHeightDetection());
			// The old MIDI channel becomes the new patch's output channel.
			patches[p].setMidiOutputChannel(patchV01_04_66.getMidiChannel());
			patches[p].setVelocityScalingOn(patchV01_04_66.getVelocityScalingOn());
			patches[p].setVelocityScalingOff(patchV01_04_66.getVelocityScalingOff());
			patches[p].setSpanBeams(patchV01_04_66.getSpanBeams());
			
			// Mapping of the two old flags: neither gives NONE, delay only gives DELAY, string
			// only gives VIBRATING, and both also give VIBRATING, so string takes precedence.
			if (!visualEffectDelayNote && !visualEffectStringNote) {
				patches[p].setVisualStyle(Constantes.VISUAL_STYLE_TYPE.NONE);
			} else if (visualEffectDelayNote && !visualEffectStringNote) {
				patches[p].setVisualStyle(Constantes.VISUAL_STYLE_TYPE.DELAY);
			} else if (!visualEffectDelayNote && visualEffectStringNote) {
				patches[p].setVisualStyle(Constantes.VISUAL_STYLE_TYPE.VIBRATING);
			} else if (visualEffectDelayNote && visualEffectStringNote) {
				patches[p].setVisualStyle(Constantes.VISUAL_STYLE_TYPE.VIBRATING);
			}			
			
			// A groove box configuration is added only when the old patch had one; it is created
			// through addGrooveBoxConfiguration and then filled part by part.
			if (patchV01_04_66.getGrooveBoxConfiguration() != null) {
				patches[p].addGrooveBoxConfiguration();
				GrooveBoxConfiguration gbConfiguration = patches[p].getGrooveBoxConfiguration();
				// Copy part states
				for (int i=1;i<17;i++) {
					try {
						gbConfiguration.setPartState(i, patchV01_04_66.getGrooveBoxConfiguration().getPartState(i));
					} catch (Exception e) {
						// Bad partNumero
						e.printStackTrace();
					}
				}
			}
			p++;
		}

		// Playlists convertion
		PlayListV01_04_66[] playListsV01_04_66 = laserHarpConfigurationV01_04_66.getPlayLists();
		PlayList[] playLists = new PlayList[playListsV01_04_66.length];
		p = 0;
		for (PlayListV01_04_66 playListV01_04_66 : playListsV01_04_66) {
			playLists[p] = new PlayList();
			playLists[p].setNumero(playListV01_04_66.getNumero());
			playLists[p].setEnable(playListV01_04_66.isEnable());
			playLists[p].setName(playListV01_04_66.getName());
			ArrayList<PlayListElement> playListElements = new ArrayList<>();
			for (PlayListElementV01_04_66 playListElementV01_04_66 : playListV01_04_66.getPlayListElements()) {
				PlayListElement playListElement = new PlayListElement();
				playListElement.setOpenMode(playListElementV01_04_66.getOpenMode());
				// Must referenced the matching patch !!
				int patchNumero = playListElementV01_04_66.getPatch().getNumero()-1;
				playListElement.setPatch(patches[patchNumero]);
				playListElement.setCloseMode(playListElementV01_04_66.getCloseMode());
				playListElements.add(playListElement);
			}
			playLists[p].setPlayListElements(playListElements);
			p++;
		}
		
		// Only general, patches and playlists are set on the returned configuration.
		LaserHarpConfiguration laserHarpConfiguration = new LaserHarpConfiguration();
		laserHarpConfiguration.setGeneral(general);
		laserHarpConfiguration.setPatches(patches);
		laserHarpConfiguration.setPlayLists(playLists);

		return laserHarpConfiguration;
	}
}
