/*
 * Holds a set of named option lists, one per profile attribute. Each list holds DataList entries
 * with an id, a text and a value, all Strings.
 */
package com.belmemex.skypartner.model;

import java.util.List;

public class SpinnerModel {

    public Result result;

    public class Result {

        /**
         * All 21 lists share the DataList type, so one piece of code can render or search any of
         * them.
         */
        public List<DataList> MaritalStatusList;
        public List<DataList> BodyTypeList;
        public List<DataList> ParentsDetailList;
        public List<DataList> RaasiList;
        public List<DataList> BloodGroupList;
        public List<DataList> NoCountList;
        public List<DataList> SubCasteList;
        public List<DataList> LocationList;
        public List<DataList> CasteList;
        public List<DataList> ComplexionList;
        public List<DataList> EducationList;
        public List<DataList> OccupationList;
        public List<DataList> DietList;
        public List<DataList> PhysicalStatusList;
        /**
         * Height options come as separate feet and inch lists, matching the split height fields
         * used elsewhere.
         */
        public List<DataList> ProfileHeightFeetList;
        public List<DataList> ProfileHeightInchList;
        public List<DataList> GenderList;
        public List<DataList> DrinkSmokingList;
        public List<DataList> AnnualIncomeList;
        public List<DataList> MotherTongueList;
        public List<DataList> ReligionList;

        public class DataList {
            public String pkID;
            public String Text;
            public String Value;
        }
    }
}
