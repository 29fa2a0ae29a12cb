package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Shared static state; adapters index filesByFolder through folderNames, so each name there must
 * be a key in the map. The map keeps insertion order, which is folderNames' order.
 */
public class GalleryData {
    public static ArrayList<File> files = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> filesByFolder = new LinkedHashMap<>();
    public static ArrayList<String> folderNames = new ArrayList<>();
}
