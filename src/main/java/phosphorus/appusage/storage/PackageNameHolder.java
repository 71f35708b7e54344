/*
 * Holds a single package name, fixed at construction and exposed read-only.
 */
package phosphorus.appusage.storage;

public class PackageNameHolder {

    private String packageName;

    public PackageNameHolder(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
