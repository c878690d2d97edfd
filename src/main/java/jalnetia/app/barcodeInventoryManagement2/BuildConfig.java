package jalnetia.app.barcodeInventoryManagement2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jalnetia.app.barcodeInventoryManagement2";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.0.2";
  public static final int VERSION_CODE = 18;
}
