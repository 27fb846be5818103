package com.zaldanor.umrge01.Utils;

import com.zaldanor.umrge01.Bean.Category;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ProgramDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in catalogue that InitializeDb writes on first start: programs 1 to 30 (the id is also
 * the device's program number), the three program categories, the treatment locations and which
 * program may be used at which location.
 */
public class DbUtil {

    /** Program.Type and category id: "1" relieve, "2" strengthen, "3" relax. */
    private static final String[][] CATEGORIES = {
            {"Relieve", "缓解", "緩解"},
            {"Strengthen", "强化", "強化"},
            {"Relax", "放松", "放鬆"}};

    /** Type of programs 1..30. */
    private static final int[] TYPES = {
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
            1, 3, 3, 2, 2, 2, 3, 1, 1, 2,
            1, 1, 1, 1, 1, 2, 3, 2, 2, 3};

    /** Locations 1..15: English, Simplified and Traditional Chinese names. */
    private static final String[][] LOCATIONS = {
            {"Shoulder", "肩部", "肩部"},
            {"Upper Back", "上背部", "上背部"},
            {"Lower Back", "下背部", "下背部"},
            {"Upper Arm", "上臂", "上臂"},
            {"Elbow", "肘部", "肘部"},
            {"Forearm", "前臂", "前臂"},
            {"Abdomen", "腹部", "腹部"},
            {"Thigh", "大腿", "大腿"},
            {"Knee", "膝部", "膝部"},
            {"Lower Leg", "小腿", "小腿"},
            {"Foot", "足部", "足部"},
            {"Buttock", "臀部", "臀部"},
            {"Hamstring", "腘绳肌", "膕繩肌"},
            {"Wrist", "腕部", "腕部"},
            {"Calf", "小腿肚", "小腿肚"}};

    public DbUtil() {
    }

    public List<Program> getProgramList() {
        List<Program> list = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            long id = i + 1;
            String[] category = CATEGORIES[TYPES[i] - 1];
            list.add(new Program(id, "Program " + id, "程序 " + id, "程式 " + id, "20", "Program " + id,
                    category[0], category[1], category[2], category[0], category[1], category[2],
                    null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, "" + TYPES[i], null));
        }
        return list;
    }

    public List<Category> getCategoryList() {
        List<Category> list = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            list.add(new Category((long) i + 1, CATEGORIES[i][0], CATEGORIES[i][1], CATEGORIES[i][2]));
        }
        return list;
    }

    /**
     * Picture: the pad placement pictures, drawable names separated by ";" ("-" is dropped when
     * they are looked up); Min_Picture: the thumbnail, "min_" + English name in lower case with "_"
     * for spaces.
     */
    public List<Location> getLocationList() {
        List<Location> list = new ArrayList<>();
        for (int i = 0; i < LOCATIONS.length; i++) {
            String name = LOCATIONS[i][0].toLowerCase().replace(" ", "_");
            list.add(new Location((long) i + 1, LOCATIONS[i][0], LOCATIONS[i][1], LOCATIONS[i][2],
                    "pad_" + name + "-1;pad_" + name + "-2", "min_" + name));
        }
        return list;
    }

    /** Every program may be used at every location. */
    public List<ProgramDetail> getProgramDetailList() {
        List<ProgramDetail> list = new ArrayList<>();
        for (int p = 0; p < TYPES.length; p++) {
            for (int l = 0; l < LOCATIONS.length; l++) {
                list.add(new ProgramDetail((long) list.size() + 1, (long) TYPES[p], (long) l + 1, (long) p + 1));
            }
        }
        return list;
    }
}
