/*
 * Holds festival data on two levels: FestivalData keeps four maps, S, C, L and W, each from a
 * String key to a list of FestivalDataInterior entries. Each entry carries several strings and
 * boolean flags, and derives display text from them through getShowData and getProcessData. Both
 * levels are plain mutable beans with no validation, so every field reads back null or false until
 * its setter runs. Maps and lists are kept exactly as passed to the setters and returned as
 * stored.
 */
package cn.aigestudio.datepicker.entities;

import java.util.List;
import java.util.Map;

public class FestivalData {

    public static class FestivalDataInterior {
        private String Y;
        private String V;
        private String P;
        private boolean IsL;
        private String L;
        private String K;//节日命名关键字
        private String holiday2;
        private String shuJiu;
        private boolean isFestival;//是否是节日
        private boolean isSolarTerms;//是否是以节气命名的节日
        private boolean isShujiu;//是否是数九
        private boolean isBuddhism;//是否是佛家节日
        private boolean isForeignFestival;//是否是外国节日


        public void setIsForeignFestival(boolean isForeignFestival) {
            this.isForeignFestival = isForeignFestival;
        }

        public boolean geIsForeignFestival() {
            return isForeignFestival;
        }

        public void setisBuddhism(boolean isBuddhism) {
            this.isBuddhism = isBuddhism;
        }


        public boolean getisBuddhism() {
            return isBuddhism;
        }

        public void setIsShujiu(boolean isShujiu) {
            this.isShujiu = isShujiu;
        }

        public boolean getIsShujiu() {
            return isShujiu;
        }

        public void setIsSolarTerms(boolean isSolarTerms) {
            this.isSolarTerms = isSolarTerms;
        }

        public boolean getIsSolarTerms() {
            return isSolarTerms;
        }

        public void setIsFestival(boolean isFestival) {
            this.isFestival = isFestival;
        }

        public boolean getIsFestival() {
            return isFestival;
        }

        public void setHoliday2(String holiday2) {
            this.holiday2 = holiday2;
        }

        public String getHoliday2() {
            return holiday2;
        }

        public void setShuJiu(String shuJiu) {
            this.shuJiu = shuJiu;
        }

        public String getShuJiu() {
            return shuJiu;
        }

        public boolean getIsL() {
            return IsL;
        }

        public void setIsL(boolean isLunar) {
            this.IsL = isLunar;
        }

        public String getV() {
            return V;
        }

        public void setV(String value) {
            this.V = value;
        }

        public String getP() {
            return P;
        }

        public void setP(String value) {
            this.P = value;
        }

        public String getY() {
            return Y;
        }

        public void setY(String value) {
            this.Y = value;
        }

        public String getL() {
            return L;
        }

        public void setL(String value) {
            this.L = value;
        }

        public String getK() {
            return K;
        }

        public void setK(String value) {
            this.K = value;
        }

        /**
         * Prefers L: returns it when it is non-null and has at least one character, and otherwise
         * falls back to V, which may itself be null. For example, L = "" and V = "A" gives "A".
         */
        public String getShowData() {
            String temp1 = getL();
            String temp2 = getV();
            if (temp1 != null && temp1.length() > 0)
                return temp1;
            return temp2;
        }

        /**
         * Chooses between L and V the same way getShowData does, then appends the letter P and the
         * value of P. With L = null, V = "A" and P = "2" the result is "AP2". A null V or P is
         * rendered as the text null by string concatenation, so the result is never null.
         */
        public String getProcessData() {
            String temp1 = getL();
            String temp2 = getV();
            // Testing against the empty string here is equivalent to the length check in
            // getShowData, so both methods always choose the same field.
            if (temp1 != null && !"".equals(temp1))
                return temp1 + "P" + getP();
            else
                return temp2 + "P" + getP();
        }

        /**
         * Prints only V, P, Y, L and K; the boolean flags, holiday2 and shuJiu do not appear in
         * this text.
         */
        @Override
        public String toString() {
            return "FestivalDataInterior{" +
                    "V='" + V + '\'' +
                    ", P='" + P + '\'' +
                    ", Y='" + Y + '\'' +
                    ", L='" + L + '\'' +
                    ", K='" + K + '\'' +
                    '}';
        }
    }

    /**
     * Each map is replaced as a whole by its setter and stays null until set; a key that is not
     * present yields null from get rather than an empty list.
     */
    private Map<String, List<FestivalDataInterior>> S;
    private Map<String, List<FestivalDataInterior>> C;
    private Map<String, List<FestivalDataInterior>> L;
    private Map<String, List<FestivalDataInterior>> W;

    public Map<String, List<FestivalDataInterior>> getS() {
        return S;
    }

    public void setS(Map<String, List<FestivalDataInterior>> value) {
        this.S = value;
    }

    public Map<String, List<FestivalDataInterior>> getC() {
        return C;
    }

    public void setC(Map<String, List<FestivalDataInterior>> value) {
        this.C = value;
    }

    public Map<String, List<FestivalDataInterior>> getL() {
        return L;
    }

    public void setL(Map<String, List<FestivalDataInterior>> value) {
        this.L = value;
    }

    public Map<String, List<FestivalDataInterior>> getW() {
        return W;
    }

    public void setW(Map<String, List<FestivalDataInterior>> value) {
        this.W = value;
    }

    @Override
    public String toString() {
        return "FestivalData{" +
                "S=" + S +
                ", L=" + L +
                ", W=" + W +
                '}';
    }
}
