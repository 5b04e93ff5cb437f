package melrenex.ds.efd;

import org.json.JSONObject;

import java.util.List;

import melrenex.ds.data.FavHistUtils;
import melrenex.ds.data.ListDataUtils;

/** Lists the entries opened in ResultPage, newest first. */
public class History extends Favourite {
    @Override
    List<JSONObject> getEntries() {
        return ListDataUtils.getEntries(this, FavHistUtils.getHistList());
    }
}
