/*
 * Runs at launch: parses assets/home.json, writes each settings pair to SettingsDatabase, and
 * replaces the static lists that CelebFragment, kroasr and other screens read directly. Each list
 * is built in a local variable and assigned only when it is complete, so a parse error leaves that
 * list and every later one with its previous content. Section titles and images go to rytamu as
 * extras keyed "one" to "eight" and "imgone" to "imgeight". rytamu is started and this activity
 * finishes whether or not parsing succeeds.
 */
package com.quatato.watch.hot.film;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qualelia.model.AppInfo;
import com.qualelia.model.CategoryItem;
import com.qualelia.model.Movie;
import com.qualelia.model.PromoItem;
import com.qualelia.model.SlideItem;
import com.qualelia.storage.SettingsDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. Reads the catalogue that ships with the app (assets/home.json), stores its settings,
 * fills the lists the other screens read and opens rytamu with the section titles and images.
 */
public class persivormuls extends AppCompatActivity {

    /**
     * Fixes the number of sections at eight and gives each its extra key; sections past the eighth
     * in the JSON are ignored.
     */
    private static final String[] sectionKeys = {"one", "two", "three", "four", "five", "six", "seven", "eight"};

    /**
     * Public and static so other screens can read them without passing data; a new process starts
     * with them empty.
     */
    public static ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public static ArrayList<CategoryItem> peopleList = new ArrayList<>();
    public static ArrayList<SlideItem> slideList = new ArrayList<>();
    public static ArrayList<AppInfo> appInfoList = new ArrayList<>();
    public static ArrayList<PromoItem> promoItems = new ArrayList<>();
    public static ArrayList<Movie> listOne = new ArrayList<>(), listTwo = new ArrayList<>(), listThree = new ArrayList<>(),
            listFour = new ArrayList<>(), listFive = new ArrayList<>(), listSix = new ArrayList<>(),
            listSeven = new ArrayList<>(), listEight = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before parsing so extras can be added section by section; it is started even if
        // parsing stops part way.
        Intent intent = new Intent(this, rytamu.class);
        try {
            JSONObject home = new JSONObject(readAsset("home.json"));
            // getJSONObject throws when "settings" is missing, which skips every list below. The
            // other arrays go through array(), which allows a missing key.
            saveSettings(home.getJSONObject("settings"));

            categoryList = parseCategories(array(home, "cates"));
            peopleList = parseCategories(array(home, "people"));

            ArrayList<SlideItem> slides = new ArrayList<>();
            JSONArray slideArray = array(home, "slides");
            for (int i = 0; i < slideArray.length(); i++) {
                JSONObject slide = slideArray.getJSONObject(i);
                // getInt and getString throw on a missing key, so one incomplete slide stops the
                // rest of the parse.
                slides.add(new SlideItem(slide.getInt("unid"), slide.getString("unmee"), slide.getString("unthum"),
                        slide.getString("detum"), slide.getString("descun")));
            }
            slideList = slides;

            ArrayList<AppInfo> infos = new ArrayList<>();
            JSONArray infoArray = array(home, "info");
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject info = infoArray.getJSONObject(i);
                infos.add(new AppInfo(info.getString("title"), info.getString("message"), info.getString("rate"),
                        info.getString("link"), info.getString("gdpr"), info.getString("privacy"), info.getString("terms")));
            }
            appInfoList = infos;

            ArrayList<PromoItem> promos = new ArrayList<>();
            JSONArray promoArray = array(home, "promo");
            for (int i = 0; i < promoArray.length(); i++) {
                JSONObject promo = promoArray.getJSONObject(i);
                promos.add(new PromoItem(promo.getString("message"), promo.getString("url")));
            }
            promoItems = promos;

            // One list per section, in order; sections the catalogue lacks stay empty.
            ArrayList<ArrayList<Movie>> sections = new ArrayList<>();
            JSONArray sectionArray = array(home, "sections");
            // With three entries in "sections", i = 0 to 2 fill lists and the extras "one" to
            // "three", and i = 3 to 7 add empty lists with no extras, so listFour to listEight end
            // up empty.
            for (int i = 0; i < sectionKeys.length; i++) {
                ArrayList<Movie> movies = new ArrayList<>();
                if (i < sectionArray.length()) {
                    JSONObject section = sectionArray.getJSONObject(i);
                    intent.putExtra(sectionKeys[i], section.getString("title"));
                    intent.putExtra("img" + sectionKeys[i], section.getString("img"));
                    // A section's movies come from its "kalbe" array; only the seven fields set
                    // below are read.
                    JSONArray kalbe = section.getJSONArray("kalbe");
                    for (int j = 0; j < kalbe.length(); j++) {
                        JSONObject jsonObject = kalbe.getJSONObject(j);
                        Movie m = new Movie();
                        m.setId(jsonObject.getInt("unid"));
                        m.setTitle(jsonObject.getString("unmee"));
                        m.setRating(jsonObject.getString("ratun"));
                        m.setViewCount(jsonObject.getString("contun"));
                        m.setPoster(jsonObject.getString("unthum"));
                        m.setDescription(jsonObject.getString("descun"));
                        m.setDetail(jsonObject.getString("detum"));
                        movies.add(m);
                    }
                }
                // One list is added for every key, so the gets below at indexes 0 to 7 stay in
                // range.
                sections.add(movies);
            }
            listOne = sections.get(0);
            listTwo = sections.get(1);
            listThree = sections.get(2);
            listFour = sections.get(3);
            listFive = sections.get(4);
            listSix = sections.get(5);
            listSeven = sections.get(6);
            listEight = sections.get(7);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Finishing removes the launcher from the back stack, so going back from rytamu does not
        // return here.
        startActivity(intent);
        finish();
    }

    // One (Tipe, IDIkeh) row per setting; getValue reads the last row of a Tipe.
    private void saveSettings(JSONObject settings) throws JSONException {
        SettingsDatabase database = new SettingsDatabase(this);
        Iterator<String> names = settings.keys();
        while (names.hasNext()) {
            String name = names.next();
            ContentValues row = new ContentValues();
            row.put("Tipe", name);
            // getString converts non-string JSON values, so a number 1 is stored as "1".
            row.put("IDIkeh", settings.getString(name));
            // Rows are inserted, never updated, so each launch adds another row per setting; the
            // newest value wins because getValue reads the last row.
            database.insertRow("paimandipagi", row, null);
        }
        database.close();
    }

    /**
     * Used for both "cates" and "people", which share the cid, name and imgs keys.
     */
    private static ArrayList<CategoryItem> parseCategories(JSONArray array) throws JSONException {
        ArrayList<CategoryItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            CategoryItem item = new CategoryItem();
            item.setId(json.getString("cid"));
            item.setTitle(json.getString("name"));
            item.setImage(json.getString("imgs"));
            items.add(item);
        }
        return items;
    }

    private static JSONArray array(JSONObject home, String name) {
        // optJSONArray returns null when the key is missing or is not an array; an empty JSONArray
        // makes the callers' loops run zero times.
        JSONArray array = home.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    /**
     * Reads the whole asset as UTF-8. Try-with-resources closes the stream even on failure, and a
     * missing asset throws IOException, which onCreate catches.
     */
    private String readAsset(String name) throws IOException {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
