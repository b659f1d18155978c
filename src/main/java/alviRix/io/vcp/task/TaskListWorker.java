package alviRix.io.vcp.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.task.reader.ComPortFinderTask;
import alviRix.io.vcp.task.reader.CopyrightReaderTask;
import alviRix.model.BootLoaderInfo;
import alviRix.model.Copyright;
import alviRix.tools.VersionComparator;

public class TaskListWorker extends BaseWorker {
	private String						message;
	private ArrayList<Task>				tasks;
	private boolean						isOldFirmwareVersion;
	private boolean						isBootLoaderMode;
	private boolean						isWrongMode;
	private ArrayList<String>			tasksErrors;

	public TaskListWorker() {
		tasks = new ArrayList<Task>();
		isOldFirmwareVersion = false;
		isBootLoaderMode = false;
		isWrongMode = false;
		
		tasksErrors = new ArrayList<String>();
	}

	/**
	 * Méthode qui sera appelée lors de l'exécution du worker (par la méthode : void execute())
	 */
	@Override
	protected Void doInBackground() throws Exception {
		Task					task;
		int						idx;
		Transceiver				rxTx = Transceiver.instance;
		
		// Stops on a cancel, an old firmware version or the wrong mode. The remaining tasks never
		// run.
		for(idx = 0; idx < tasks.size() && !isCancelled() && !isOldFirmwareVersion && !isWrongMode; idx++) {
			task = tasks.get(idx);
			task.setTaskList(this);
			// The port finder runs without an open port. Every other task opens the serial port if
			// it is closed.
			if(!(task instanceof ComPortFinderTask)) {
				if(!rxTx.isOpened()) {
					rxTx.openSerialPort();
				}
			}
			// devra être lu lors du premier changement de valeur de la barre de progression
			maxValue = task.getMaxValue();
			// Set before execute so that setProgressValue, called while the task runs, scales
			// against this task's maximum.
			progressStep = 1.0f / maxValue;
			progressBar.setValue(0);
			publish(task.getMessage());
			task.execute();
			Thread.sleep(100);
			
			if(task instanceof CopyrightReaderTask) {
				CopyrightReaderTask				copyrightReaderTask;
				TaskResult						taskResult;
				Object							taskResultData;
				
				copyrightReaderTask = (CopyrightReaderTask)task;
				taskResult = copyrightReaderTask.getTaskResult();
				taskResultData = taskResult.getData();
				
				// contrôle si le bon mode est actif (sinon cela veut dire que le LHR ne fonctionne pas avec la bonne version du firmware !)
				if(((taskResultData instanceof BootLoaderInfo) && !copyrightReaderTask.isBootloader()) ||
					(taskResultData instanceof Copyright) && copyrightReaderTask.isBootloader()) {
					isWrongMode = true;
				}
				
				if(taskResultData instanceof BootLoaderInfo) {
					// LHR/LHRC en mode boot loader
					this.isBootLoaderMode = true;
				} else {
					Copyright				copyright;

					copyright = (Copyright) taskResultData;
					// la version de l'application du LaserHarp est ancienne lorsque sa version est inférieure à la version minimale compatible requise
					this.isOldFirmwareVersion = !VersionComparator.isCompatibleFirmwareVersion(copyright);
				}
			}
			
			// Checked after every task, including the port finder.
			if(!rxTx.isSerialPortConfigured()) {
				// aucune carte LaserHarp n'a été trouvée, on interromps le traitement des tâches car elles sont toutes liées à cet équipement
				break;
			}
		}
		
		// Closes the port even when the loop ends early.
		if(rxTx.isOpened()) {
			rxTx.closeSerialPort();
		}
		
		return null;
	}

	/**
	 * @return un dictionnaire contenant les classes et l'objet TaskResult lié permettant de savoir si l'exécution de la task est une réussite ou non.
	 */
	public HashMap<Class, TaskResult> getTasksResults() {
		HashMap<Class, TaskResult> tasksResults = new HashMap<Class, TaskResult>();
		if(!isCancelled()) {
			for(int idx=0; idx<tasks.size(); idx++) {
				Task task = tasks.get(idx);
				tasksResults.put(task.getClass(), task.getTaskResult());
			}
		}
		return tasksResults;
	}

	/**
	 * @param taskClass la classe de la tâche
	 * @param taskResultClass le type de tableau attendu lorsque la donnée est un tableau
	 * @return la donnée résultat de la tâche, copiée dans un tableau du type demandé si c'est un tableau
	 */
	public Object getTaskDataResult(Class taskClass, Class taskResultClass) {
		HashMap<Class, TaskResult>		results = getTasksResults();
		Object							data;
		
		// The task class must be among the results, so this throws when it is absent or the worker
		// was cancelled. An array is copied into an array of taskResultClass, whose element type
		// must accept every element.
		data = results.get(taskClass).getData();
		if(data.getClass().isArray()) {
			data = Arrays.copyOf((Object[])data, ((Object[])data).length, taskResultClass);
		}
		
		return data;
	}

	/**
	 * @return the isOldFirmwareVersion
	 */
	public boolean isOldFirmwareVersion() {
		return isOldFirmwareVersion;
	}

	/**
	 * @return the isBootLoaderMode
	 */
	public boolean isBootLoaderMode() {
		return isBootLoaderMode;
	}

	/**
	 * @return true lorsqu'une des tâches a retourné une erreur
	 */
	public boolean hasProcessingErrors() {
		int							error;
		
		error = 0;
		if(!isCancelled()) {
			for(int idx =  0; idx < tasks.size(); idx++) {
				Task					task;
				TaskResult				taskResult;
				
				task = tasks.get(idx);
				taskResult = task.getTaskResult();
				if(taskResult == null) {
					error++;
					tasksErrors.add(localeManager.getString("dialogs.progress.task.common.unknown_error"));
				} else if(taskResult.hasError()) {
					// la tâche a retourné des erreurs
					error++;
					this.tasksErrors.addAll(taskResult.getErrors());
				}
			}
		} else {
			error++;
		}
		
		return error > 0;
	}
	
	public void setProgressValue(int progress) {
		int				pourcent;
		
		// For example, with a maximum of 200 the step is 0.005, so progress 50 gives 25. The
		// result is capped at 100.
		pourcent = (int)(progress * progressStep * 100.0f);
		setProgress(Math.min(pourcent, 100));
	}

	public String getMessage() {
		return message;
	}
	
	/**
	 * Tasks run in the order they are added.
	 */
	public void addTask(Task task) {
		this.tasks.add(task);
	}
}
