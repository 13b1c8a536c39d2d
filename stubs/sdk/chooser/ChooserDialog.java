package chooser;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the file-chooser dialog library (ChooserDialog) that no registry serves: lists the
 * files of the activity's external files folder that match the filter, in a plain dialog.
 * Only the members the app calls.
 */
public class ChooserDialog {
    private Activity activity;
    private Pattern filter;
    private boolean hiddenFiles;
    private boolean titleHidden;

    public ChooserDialog withActivity(Activity activity) { this.activity = activity; return this; }

    public ChooserDialog withMode(int mode) { return this; }

    public ChooserDialog withFileFilter(Pattern filter) { this.filter = filter; return this; }

    public ChooserDialog withHiddenFiles(boolean hidden) { this.hiddenFiles = hidden; return this; }

    public ChooserDialog withTitleHidden(boolean hidden) { this.titleHidden = hidden; return this; }

    public void show() {
        List<String> names = new ArrayList<>();
        File dir = activity.getExternalFilesDir(null);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if ((hiddenFiles || !f.isHidden()) && (filter == null || filter.matcher(f.getName()).matches())) {
                    names.add(f.getName());
                }
            }
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), null);
        if (!titleHidden) b.setTitle("Choose a file");
        b.show();
    }
}
