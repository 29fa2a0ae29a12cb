package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Shared scan results: every file found, files grouped by folder name (kept in insertion order),
 * and folder names in the same first-seen order.
 */
public class MediaCache {
    public static ArrayList<File> allFiles = new ArrayList<File>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new LinkedHashMap<String, ArrayList<File>>();
    public static ArrayList<String> folderNames = new ArrayList<>();
}
