/*
 * Starts the Swing user interface and keeps the shared language setting. main sets the look and
 * feel, shows the splash while the main frame is built and displayed, then closes the splash and
 * opens the startup wizard. The language stays "en" unless loadLanguageParameterFromInitFile finds
 * an init file in the per-user directory, which getApplicationDirectory creates on demand.
 */
package alviRix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import alviRix.ui.MainFrameController;
import alviRix.ui.SplashFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.dialog.StartupWizardDialog;

/**
 * Point d'entrée de LHRC (Laser Harp Remote Controller)
 */
public class Application {

	public static final Application instance = new Application();

	// Fichier d'initialisation : ligne "language=en"
	private static final String INIT_FILE_NAME = "lhrc.ini";

	private String language = "en";

	public static void main(String[] args) throws Exception {

		UiConfiguration.initLookAndFeel();
		SplashFrame splash = new SplashFrame();
		splash.showSplash();
		MainFrameController mainFrameController = new MainFrameController();
		mainFrameController.showFrame();
		splash.dispose();
		new StartupWizardDialog().setVisible(true);
	}

	public String getLanguage() {
		return language;
	}

	// Lit la langue dans le fichier d'initialisation (défaut "en")
	public void loadLanguageParameterFromInitFile() throws IOException {

		File initFile = new File(getApplicationDirectory(), INIT_FILE_NAME);
		if (initFile.isFile()) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(initFile)) {
				properties.load(in);
			}
			// A file lacking the language key still yields "en"; trim removes the trailing blanks
			// that Properties keeps in values.
			language = properties.getProperty("language", "en").trim();
		}
	}

	// Dossier de l'application (~/.lhrc) : fichier d'initialisation et téléchargements
	public String getApplicationDirectory() {

		File directory = new File(System.getProperty("user.home"), ".lhrc");
		directory.mkdirs();
		return directory.getPath();
	}
}
