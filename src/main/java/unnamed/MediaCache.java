package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared scan results: every file found, files grouped by folder name, and folder names in
 * first-seen order.
 */
public class MediaCache {
    public static ArrayList<File> allFiles = new ArrayList<File>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new HashMap<String, ArrayList<File>>();
    public static ArrayList<String> folderNames = new ArrayList<>();
}
