/*
 * Orders File objects by last-modified time, earliest first: a file stamped 100 sorts before one
 * stamped 200, and equal stamps give 0.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements  Comparator
{
    @Override
    public int compare(Object file1, Object file2)
    {
        return compareByModified((File)file1, (File)file2);
    }

    public int compareByModified( File file1, File file2 )
    {
        return file1.lastModified()>file2.lastModified()? 1: file1.lastModified()<file2.lastModified()?-1:0;
    }
}
