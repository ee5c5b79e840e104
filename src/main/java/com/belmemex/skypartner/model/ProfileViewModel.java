/*
 * Holds one profile's full detail. The result wraps a flat set of String fields covering identity,
 * birth data, physical traits, family, location, account state and pictures, plus a nested partner
 * preference object. No field is typed as a number, date or flag, so the caller must parse any
 * value it reads.
 */
package com.belmemex.skypartner.model;

public class ProfileViewModel {

    public ProfileViewData result;

    public class ProfileViewData {
        public String pkProfileId;

        public String ProfileId;

        public String ProfileEncryptDecryptID;

        public String UniqueKey;

        public String ProfileCreatedBy;

        public String AgentClient;

        public String AgentId;

        public String FullName;

        public String FirstName;

        public String LastName;

        public String Gender;

        /**
         * Birth data appears both as whole strings and as separate hour, minute, AM/PM, day, month
         * and year fields. Nothing in this class keeps the two forms consistent.
         */
        public String DateOfBirth;

        public String HourBirth;

        public String MinuteBirth;

        public String AMPMBirth;

        public String TimeOfBirth;

        public String DateBirth;

        public String MonthBirth;

        public String YearBirth;

        public String Zip;

        public String ProfileHeightFeet;

        public String ProfileHeightInch;

        public String Weight;

        public String MaritalStatus;

        public String Manglik;

        public String Rashi;

        /**
         * Rashi and Raasi are two separate fields, each holding its own value.
         */
        public String Raasi;

        public String Education;

        public String Location;

        public String PlaceOfBirthCity;

        public String CurrentJobLocation;

        public String BloodGroup;

        public String Complexion;

        public String PhysicalStatus;

        public String Smoke;

        public String Drink;

        public String EducationDetail;

        public String OccupationDetail;

        public String AnnualIncome;

        public String BodyType;

        public String MotherTongue;

        public String Diet;

        public String TokenNo;

        public String TokenModifiedDate;

        public String InMatch;

        public String LastModifiedDate;

        public String FatherName;

        public String MotherName;

        public String NoOfBrothers;

        public String NoOfSisters;

        /**
         * Status values such as IsDeleted, IsSuspended and IsApproved are Strings, not booleans,
         * so checks on them compare text.
         */
        public String IsDeleted;

        public String PicIsShow;

        public String IsSuspended;

        public String SubCaste;

        public String IsApproved;

        public String UserType;

        /**
         * Counts and limits such as TotalSentRequest and ProfileLimit are Strings too and need
         * parsing before any arithmetic.
         */
        public String TotalSentRequest;

        public String LastMatchSent;

        public String CompleteDescription;

        public String ShortDescription;

        public String StateName;

        public String StateId;

        public String Caste;

        public String Religion;

        public String FatherOccupation;

        public String MotherOccupation;

        public String Address;

        public String LastModifiedBy;

        public String ProfileLimit;

        public String ActivatedForDays;

        public String CreatedDate;

        public String ValidFrom;

        public String ValidTo;

        /**
         * The txt-prefixed fields sit beside their plain counterparts as separate strings.
         */
        public String txtValidFrom;

        public String txtValidTo;

        public String Age;

        public String LastActivityDate;

        public String txtLastActivityDate;

        /**
         * PrimaryProfilePic and ProfilePic2 through ProfilePic4 give four picture slots as
         * separate fields rather than a list.
         */
        public String PrimaryProfilePic;

        public String CityId;

        public String CityName;

        /**
         * CityList is a single String here, unlike the list in CityModel.
         */
        public String CityList;

        public String NotInterested;

        public String CountryId;

        public String ProfilePic2;

        public String ProfilePic3;

        public String ProfilePic4;

        public String EmailId;

        public String ReferBy;

        public String fkProfileMatchId;

        public String ProfileMatchEncryptDecryptID;

        public String ProfilePassword;

        public String ProfilePublicStatus;

        public String ShowPictureStatus;

        public String AllStaticData;

        public PartnerPreferenceClass PartnerPreference;

        /**
         * Several names here match the PP_-prefixed fields that editLookingForInfo posts, minus
         * the prefix, such as HeightMinimumFeet and MinimumIncome.
         */
        public class PartnerPreferenceClass {

            public String pkProfilePartnerPreferenceId;
            public String fkProfileId;
            public String HeightMinimumFeet;
            public String HeightMinimumInch;
            public String AgeFrom;
            public String AgeTo;
            public String Religion;
            public String MaritalStatus;
            public String State;
            public String Caste;
            public String BodyType;
            public String Diet;
            public String MinimumIncome;
            public String Education;
            public String Occupation;
            public String ResidencyStatus;
            public String Complexion;
            public String MotherTongue;
            public String Manglik;

        }
    }

}
