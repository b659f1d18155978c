package alviRix.ui;

import alviRix.model.LaserHarpConfiguration;

/**
 * Cet interface descrit les implémentations classes ayant besoin d'afficher une
 * configuration de {@link LaserHarp}
 */
public interface ILaserHarpConfigLoader {

	/**
	 * Charge une configuration de {@link LaserHarp} dans la classe
	 * implémentant
	 * 
	 * @param laserHarpConfig
	 */
	public void loadLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig);
}
