/*
 * Holds an ad error as a category enum, an optional description and an argument array, all read
 * back through the ReportableError getters. Here getDomain returns null and getCode returns -1;
 * InternalAdError overrides getDomain.
 */
package app.ads;

public class AdError implements ReportableError {
    private Enum _errorCategory;
    public String _description;
    public Object[] _errorArguments;

    public AdError(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public String getDomain() {
        return null;
    }

    public int getCode() {
        return -1;
    }
}
