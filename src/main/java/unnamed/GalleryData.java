package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared static state; adapters index filesByFolder through folderNames, so each name there must
 * be a key in the map.
 */
public class GalleryData {
    public static ArrayList<File> files = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new HashMap<>();
    public static ArrayList<String> folderNames = new ArrayList<>();
}
