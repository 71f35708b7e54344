package phosphorus.appusage.storage;

/**
 * One row of the PackageCategory table: a package name and the id of the category it belongs to.
 */
public class AppUsageEntity {

    private String packageName;
    private int categoryId;

    public AppUsageEntity(String packageName, int categoryId) {
        this.packageName = packageName;
        this.categoryId = categoryId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
