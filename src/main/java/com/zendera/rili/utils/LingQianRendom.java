/*
 * Draws a numbered lot from 1 to 100 in two stages: a weighted pick of one of three tiers, then a
 * uniform pick from that tier's fixed number list. rendom is the entry point. It builds an
 * instance, sets the tier weights with setProbability and calls randomSelector, which walks the
 * cumulative weights against Math.random.
 */
package com.zendera.rili.utils;

/**
 * 灵签生成器
 */
public class LingQianRendom {
    /**上签*/
    public static int[] shang = new int[]{1,2,6,9,11,15,25,37,66,73,78,85,91};
    /**中签*/
    public static int[] zhong = new int[]{3,4,5,7,10,13,14,16,17,19,20, 21,23,26,27,28, 29,32,33,34, 35,36,38,39
            ,41,42,44,45, 47,48,49,50, 51,52,53,54, 55,56,57,60, 62,63,64,67, 68,69,70,71, 72,76,77,79
            ,80,81,82,83, 84,86,87,88, 90,92,94,95, 96,97,98,99, 100};
    /**下签*/
    public static int[] xia = new int[]{8,12,18,22,24,30,31,40,43,46,58,59,61,65,74,75,89,93};

    /**
     * 灵签名次
     */
    public int number;

    /**
     * 名字制定为第几个签，索引从1开始，0表示抽签失败！
     */
    public int name() {
        return number;
    }

    /**
     * 质量越大抽签概率越大。
     */
    public double probability;

    public double probability() {
        return probability;
    }

    public LingQianRendom(){

    }

    public LingQianRendom(int name, double probability){
        this.number = name;
        this.probability = probability;
    }

    /**
     * 设置上中下工签的概率
     */
    public void setProbability(double shang,double zhong,double xia){
        // Must run before randomSelector, which reads every slot of the array and would hit null
        // otherwise. Names 1, 2 and 3 tag the top, middle and bottom tiers.
        mLingQianRendom[0] = new LingQianRendom(1,shang);
        mLingQianRendom[1] = new LingQianRendom(2,zhong);
        mLingQianRendom[2] = new LingQianRendom(3,xia);
    }

    private LingQianRendom[] mLingQianRendom = new LingQianRendom[3];

    public LingQianRendom randomSelector() {

        double q = 0;
        for(LingQianRendom item : mLingQianRendom) {
            q += item.probability();
        }

        LingQianRendom[] candiates = new LingQianRendom[mLingQianRendom.length + 1];
        System.arraycopy(mLingQianRendom, 0, candiates, 1, mLingQianRendom.length);
        // Slot 0 holds a fail entry named 0, whose weight is whatever is left below 1.0; with
        // weights 0.5, 0.3 and 0.2 it is about zero.
        candiates[0] = new LingQianRendom(0, 1.0 - q);
        double randomNumber = Math.random();
        //根据随机数Math.random()，如果随机数落在Selector所占用的区间内，则返回该Selector。
        double probability = 0;
        for (LingQianRendom elem : candiates) {
            probability += elem.probability();
            // Example: a draw of 0.65 passes the running sums near 0, then 0.5, and stops at 0.8,
            // returning name 2. If rounding leaves the draw above the final sum, the last entry is
            // returned after the loop.
            if(randomNumber <= probability) {
                return elem;
            }
        }
        return candiates[candiates.length - 1];
    }

    public static int rendom(){
        LingQianRendom lingQianRendom = new LingQianRendom();
        lingQianRendom.setProbability(0.5d,0.3d,0.2d);
        LingQianRendom what = lingQianRendom.randomSelector();
        int mNum = 0;
        if (what.name() == 1) {
            // Math.random stays below 1, so the floored index always falls between 0 and length
            // minus 1.
            mNum = shang[(int) Math.floor(Math.random() * shang.length)];
        }else if(what.name() == 2){
            mNum = zhong[(int) Math.floor(Math.random() * zhong.length)];
        }else{
            // Name 3 and the fail entry 0 both land here and draw from the bottom tier.
            mNum = xia[(int) Math.floor(Math.random() * xia.length)];
        }
        return mNum;
    }


}
