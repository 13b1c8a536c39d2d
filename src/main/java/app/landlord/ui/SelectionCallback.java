package app.landlord.ui;

/**
 * Receives a selected string value and maps one int to another.
 */
public interface SelectionCallback {
    void onValueSelected(String value);

    int mapValue(int valueToMap);
}
