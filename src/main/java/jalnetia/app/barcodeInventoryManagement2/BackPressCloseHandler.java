package jalnetia.app.barcodeInventoryManagement2;

/**
 * getbarcode only declares a field of this type and calls nothing on it.
 */
public class BackPressCloseHandler {
}
