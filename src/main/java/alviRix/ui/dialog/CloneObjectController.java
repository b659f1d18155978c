/*
 * Carries out the copy dialog's work through reflection. It reads the source object's text, clones
 * it, gives the clone the number of the target picked in the dialog's combo box, and writes the
 * clone into a list model at position number − 1. The dialog sets the source object in its own
 * constructor. The caller must supply the targets, the model and, for patch lists, a patches
 * controller before OK is pressed. Reflection errors are printed and the call yields null.
 */
package alviRix.ui.dialog;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListModel;

import alviRix.model.PatchListModel;
import alviRix.ui.BaseController;
import alviRix.ui.patch.PatchesController;

public class CloneObjectController extends BaseController {
	
	private Object objectToClone;
	private ListModel<?> modelToUpdate;
	private CloneObjectDialog dialog;
	
	private PatchesController patchesControler;
	
	public CloneObjectController(Component component) {
		super(component);
		// The cast throws ClassCastException unless the base controller's dialog is a
		// CloneObjectDialog.
		dialog = (CloneObjectDialog) getDialog();
	}

	public void setObjectToClone (Object objectToClone){
		this.objectToClone = objectToClone;
	}
	
	public String getObjectName (){
		return (String) invokeGetMethodOnObject(objectToClone, "toString");
	}
	
	private int getObjectNumero (Object selectedObject){
		// If the reflective call fails, the null result makes this unboxing cast throw
		// NullPointerException outside the try block.
		return (Integer)invokeGetMethodOnObject(selectedObject, "getNumero");
	}
	
	/**
	 * getMethod finds only public methods, inherited ones included. A missing method, a null
	 * instance or an exception thrown by the target is printed, and the method returns null.
	 */
	private Object invokeGetMethodOnObject (Object objInstance, String methodName){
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
	 * getMethod matches parameter types exactly, so an Integer argument is looked up as primitive
	 * int: setNumero(int) is found, and invoke unboxes the value.
	 */
	private void invokeSetMethodOnObject (Object objInstance, String methodName, Object parameter){
		Class cls= null;
		try {
			if(parameter.getClass() == Class.forName("java.lang.Integer")){
				cls = int.class;
			}
			
			Method method = objInstance.getClass().getMethod(methodName, cls);  
			method.invoke(objInstance, parameter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The second parameter type is param2's runtime class, so the lookup matches only a method
	 * declared with exactly that class in second position.
	 */
	private void invokeSetMethodOnObject (Object objInstance, String methodName, Object param1, Object param2){
		Class cls= null;
		try {
			if(param1.getClass() == Class.forName("java.lang.Integer")){
				cls = int.class;
			}
			
			Method method = objInstance.getClass().getMethod(methodName, cls, param2.getClass());  
			method.invoke(objInstance, param1, param2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getTitleDialog(){
		// For example, an instance of a class named Patch gives the title "Copy patch".
		return "Copy "+objectToClone.getClass().getSimpleName().toLowerCase();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setDisabledObjects(ArrayList disabledObjects) {	
		// Replaces the combo box model with one built from the list's elements; the combo box
		// shows each element's toString.
		dialog.getDisabledObjectComboBox().setModel(new DefaultComboBoxModel(disabledObjects.toArray()));
		
	}

	public void cloneObject() {
		Object clonedObject = invokeGetMethodOnObject(objectToClone, "clone");
		// The selected target's number is 1-based: choosing number 4 stores the clone at index 3.
		// With nothing selected, the null item makes getNumero fail.
		int numero = getObjectNumero(dialog.getDisabledObjectComboBox().getSelectedItem());
		invokeSetMethodOnObject(clonedObject, "setNumero",numero);
		invokeSetMethodOnObject(modelToUpdate, "setElementAt",numero-1,clonedObject);
		// Only patch models are marked changed and trigger a viewer refresh, so patchesControler
		// must be set whenever the model is a PatchListModel.
		if(modelToUpdate instanceof PatchListModel ){
			PatchListModel model = (PatchListModel) modelToUpdate;
			model.setChanged();
			patchesControler.updatePatchesViewer();
		}
		
		disposeDialog();
	}
	
	public void disposeDialog(){
		dialog.setVisible(false);
		dialog.dispose();
	}

	public void setModelToUpdate(ListModel<?> model) {
		this.modelToUpdate = model;		
	}

	public void setPatchesControler(PatchesController controler) {
		this.patchesControler = controler;		
	}
}
