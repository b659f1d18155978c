package alviRix;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Textes de l'application, lus dans alviRix/resources/messages*.properties (en par défaut)
 */
public class LocaleManager {

	public static final LocaleManager instance = new LocaleManager();

	private static final String BUNDLE_NAME = "alviRix.resources.messages";

	private ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

	// Charge les textes de la langue donnée (ex : "en"), ceux par défaut si elle n'existe pas
	public void init(String language) {
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(language));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	// Texte dont {0} est remplacé par arg
	public String getString(String key, String arg) {
		return getString(key).replace("{0}", arg);
	}
}
