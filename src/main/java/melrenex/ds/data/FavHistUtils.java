package melrenex.ds.data;

import java.util.List;

/** Favourite and history lists of entry ids, kept by AppKeeper.settingManager. */
public class FavHistUtils {
    private static final String FAV = "favourite";
    private static final String HIST = "history";

    /** Adds the id to the favourites, or removes it when it is there already. */
    public static void addFav(String itemId) {
        List<String> favs = getFavList();
        if (!favs.remove(itemId)) {
            favs.add(itemId);
        }
        AppKeeper.settingManager.setList(FAV, favs);
    }

    /** Puts the id first in the history, once. */
    public static void addHist(String itemId) {
        List<String> hist = getHistList();
        hist.remove(itemId);
        hist.add(0, itemId);
        AppKeeper.settingManager.setList(HIST, hist);
    }

    /** Tells whether the id is a favourite. */
    public static boolean ifExistInList(String itemId) {
        return getFavList().contains(itemId);
    }

    public static List<String> getFavList() {
        return AppKeeper.settingManager.getList(FAV);
    }

    public static List<String> getHistList() {
        return AppKeeper.settingManager.getList(HIST);
    }
}
