package alviRix.ui.dialog;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListModel;

import alviRix.model.PatchListModel;
import alviRix.ui.BaseControler;
import alviRix.ui.patch.PatchesControler;

public class CloneObjectControler extends BaseControler {

	private Object objectToClone;
	private ListModel<?> modelToUpdate;
	/**
	 * Field initializers run after the BaseControler constructor returns, so this cast sees the
	 * dialog that constructor set up.
	 */
	private CloneObjectDialog dialog = (CloneObjectDialog)getDialog();
	private PatchesControler patchesControler;

	
	public CloneObjectControler(Component c) {super(c);}

	/**
	 * Store the object which is cloned
	 * @param objectToClone
	 */
	public void setObjectToClone(Object objectToClone) {this.objectToClone = objectToClone;
	}

	/**
	 * @return the name of cloned object  
	 */
	public String getObjectName() {
		// Returns null if the reflective call fails, because failures are only printed.
		return (String)invokeGetMethodOnObject(objectToClone, "toString"); 
	}

	private int getObjectNumero(Object selectedObject) {
		// The selected item needs a public getNumero returning an int. If the lookup fails,
		// unboxing the null result throws NullPointerException.
		return (Integer)invokeGetMethodOnObject(selectedObject, "getNumero");
	}

	/**
	 * getMethod finds only public methods, inherited ones included. Any exception is printed and
	 * null is returned, so callers get null rather than an exception.
	 */
	private Object invokeGetMethodOnObject(Object objInstance, String methodName) {
		Object retour = null;
		try {
			Method method = objInstance.getClass().getMethod(methodName);
			retour = method.invoke(objInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	
	/**
	 * Invoke a one parameter method by reflection;
	 * an Integer parameter is looked up as a primitive int
	 */
	private void invokeSetMethodOnObject(Object objInstance, String methodName, Object parameter) {
		
		Class cls = null;
		try {
			// Only an Integer argument sets a parameter type, and it becomes primitive int. The
			// target must therefore declare an int parameter, not Integer.
			if(parameter.getClass() == Class.forName("java.lang.Integer"))
				cls = Integer.TYPE;

			Method method = objInstance.getClass().getMethod(methodName, cls);
			method.invoke(objInstance, parameter);
		}catch (Exception e){ e.printStackTrace();}
	}
	
	
	private void invokeSetMethodOnObject(Object objInstance, String methodName, Object param1, Object param2) {
		Class cls = null;
		try {
			if(param1.getClass() == Class.forName("java.lang.Integer"))
				cls = Integer.TYPE;

			// getMethod matches declared types exactly. The second parameter must be declared as
			// param2's runtime class, not a supertype of it.
			Method method = objInstance.getClass().getMethod(methodName, cls, param2.getClass());
			method.invoke(objInstance, param1, param2);
		}catch (Exception e){ e.printStackTrace();}
	}
	

	public String getTitleDialog() {
		// replace identifier by object simple name
		return "Copy " + objectToClone.getClass().getSimpleName().toLowerCase();
	}

	
	/**
	 * Set the selectable object list
	 * @param disabledObjects
	 */
	public void setDisabledObjects(ArrayList disabledObjects) {
		
		// The combo offers the slots the clone may replace. Each entry must expose getNumero.
		dialog.getDisabledObjectComboBox()
		.setModel(new DefaultComboBoxModel<>(disabledObjects.toArray()) );
	}

	
	/**------------------------------------------------------------------------------------
	 * Clone the object with specified numero and add it in the model
	 * and refresh the view
	 * ------------------------------------------------------------------------------------
	 */
	public void cloneObject() {
		
		//1) clone object
		Object clonedObject = invokeGetMethodOnObject(objectToClone, "clone");
		// retrieve choosed numero to copy
		int numero= getObjectNumero(dialog.getDisabledObjectComboBox().getSelectedItem());
		// insert new numero into cloned object
		invokeSetMethodOnObject(clonedObject,"setNumero",numero);
		
		//2) add new object replacing disabled object 
		invokeSetMethodOnObject(modelToUpdate, "setElementAt", numero-1, clonedObject);
		
		//3) refresh the view : patch form if object is a patch
		if (modelToUpdate instanceof PatchListModel) {
			PatchListModel model = (PatchListModel) modelToUpdate;
			model.setChanged();
			
			// Requires setPatchesControler to have been called when the model is a PatchListModel.
			patchesControler.updatePatchesViewer();
		}
		
		//close copy object dialog
		disposeDialog();
	}


	public void disposeDialog() {
		dialog.setVisible(false);
		dialog.dispose();
	}


	public void setModelToUpdate(ListModel<?> model) {
		this.modelToUpdate = model;
	}

	/**
	 * Set the controler refreshing the patches view after a patch is cloned
	 * @param controler
	 */
	public void setPatchesControler(PatchesControler controler) {
		this.patchesControler = controler;
	}

}
