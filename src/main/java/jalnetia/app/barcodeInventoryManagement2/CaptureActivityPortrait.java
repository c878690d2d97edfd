package jalnetia.app.barcodeInventoryManagement2;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The capture screen that dataview2 and regprouductsedit hand to IntentIntegrator. The manifest
 * holds it in portrait.
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
