/*
 * Lets a patch be dragged from one JList onto a row of another and written there as a copy.
 * createTransferable wraps the selected Patch in PatchTransferable. canImport checks the drop
 * mode, model type, row index and source actions. importData reads the patch back and stores a
 * renumbered clone in the PatchListModel.
 */
package alviRix.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import alviRix.model.Patch;
import alviRix.model.PatchListModel;

/**
 * @description Drag and drop of a patch between two patch lists (import patch
 *              wizard) : the selected patch of the source list is exported, a
 *              clone of it replaces the patch at the drop index of the
 *              destination list (list with DropMode.ON and a PatchListModel).
 */
@SuppressWarnings("serial")
public class PatchTransfertHandler extends TransferHandler {

	public static final DataFlavor PATCH_FLAVOR = createPatchFlavor();

	private static DataFlavor createPatchFlavor() {

		try {
			// The JVM-local MIME type hands over the Patch reference itself, with no
			// serialization, so drags work only between components in this JVM.
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
					+ ";class=" + Patch.class.getName(), "Patch",
					Patch.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// A static field initializer cannot throw checked exceptions, so the
			// ClassNotFoundException is rewrapped unchecked.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int getSourceActions(JComponent c) {

		// Only COPY is offered, so a finished drag never removes the patch from the source list.
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {

		if (!(c instanceof JList)) {
			return null;
		}

		Object value = ((JList<?>) c).getSelectedValue();

		if (!(value instanceof Patch)) {
			return null;
		}

		return new PatchTransferable((Patch) value);
	}

	@Override
	public boolean canImport(TransferSupport support) {

		if (!support.isDrop()
				|| !support.isDataFlavorSupported(PATCH_FLAVOR)
				|| !(support.getComponent() instanceof JList)) {
			return false;
		}

		JList<?> list = (JList<?>) support.getComponent();

		if (list.getDropMode() != DropMode.ON
				|| !(list.getModel() instanceof PatchListModel)) {
			return false;
		}

		int index = ((JList.DropLocation) support.getDropLocation()).getIndex();

		// Only drops onto an existing row pass: with three patches, indexes 0 to 2 are accepted,
		// while -1 and 3 are rejected.
		if (index < 0 || index >= list.getModel().getSize()) {
			return false;
		}

		if ((support.getSourceDropActions() & COPY) != COPY) {
			return false;
		}

		support.setDropAction(COPY);
		return true;
	}

	@Override
	public boolean importData(TransferSupport support) {

		// Rechecked because importData is also reached by paste, which canImport refuses through
		// isDrop.
		if (!canImport(support)) {
			return false;
		}

		Patch patch;
		try {
			patch = (Patch) support.getTransferable().getTransferData(PATCH_FLAVOR);
		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}

		JList<?> list = (JList<?>) support.getComponent();
		PatchListModel model = (PatchListModel) list.getModel();
		int index = ((JList.DropLocation) support.getDropLocation()).getIndex();

		// Working on a clone leaves the source list's Patch untouched when the number is changed
		// below.
		Patch newPatch = (Patch) patch.clone();
		// Numbers are 1-based: a drop on index 4 gives the clone numero 5.
		newPatch.setNumero(index + 1);
		model.setElementAt(index, newPatch);

		// PatchListModel does not fire any event on setElementAt
		list.repaint();

		return true;
	}

	/**
	 * Transferable of one patch, for a transfer inside this JVM.
	 */
	private static class PatchTransferable implements Transferable {

		private final Patch patch;

		PatchTransferable(Patch patch) {
			this.patch = patch;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { PATCH_FLAVOR };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return PATCH_FLAVOR.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException {

			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return patch;
		}
	}
}
