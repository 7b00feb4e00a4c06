package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GovernateCacheTest extends AppTest {

    @Test
    public void governoratesInsertedThroughTheViewModelReadBackFromRoom() {
        GovernateViewModel model = new GovernateViewModel(RuntimeEnvironment.getApplication());
        List<String> sent = new ArrayList<>();
        for (JsonElement e : backend.call("getAllShippingLocations", Collections.emptyMap())
                .getAsJsonObject("data").getAsJsonArray("governorateArray")) {
            JsonObject g = e.getAsJsonObject();
            model.insert(new GovernateModel(g.get("objectId").getAsString(), g.get("titleAr").getAsString(),
                    g.get("titleEn").getAsString(), g.get("default_governorate").getAsBoolean(), g.get("townsArray").toString()));
            sent.add(g.get("objectId").getAsString() + "|" + g.get("titleEn").getAsString() + "|"
                    + g.get("default_governorate").getAsBoolean() + "|" + g.get("townsArray"));
        }
        List<String> read = new ArrayList<>();
        model.getAllWords().observeForever(list -> {
            read.clear();
            for (GovernateModel g : list)
                read.add(g.getObjectId() + "|" + g.getTitleEn() + "|" + g.isDefault_governorate() + "|" + g.getTownsArray());
        });
        waitFor("the cached governorates", () -> read.size() == sent.size());
        Collections.sort(read);
        Collections.sort(sent);
        assertEquals(sent, read);
    }
}
