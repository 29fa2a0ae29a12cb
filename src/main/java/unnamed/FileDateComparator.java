/*
 * Orders files by last-modified time, oldest first, returning -1, 0 or 1; the untyped compare
 * casts both arguments to File.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByModified((File) o1, (File) o2);
    }

    public int compareByModified(File f1, File f2) {

        if (f1.lastModified() > f2.lastModified()) {
            return 1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return -1;
        } else {
            return 0;
        }

    }

}
