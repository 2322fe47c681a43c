/**
 * Stand-in for the androidx.databinding runtime (not served): BaseObservable. The app registers no
 * property-change callbacks, so this stand-in keeps no callback list and a notification reaches no one.
 */
package androidx.databinding;

public class BaseObservable {
    public void notifyPropertyChanged(int fieldId) {
    }
}
