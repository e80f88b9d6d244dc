/*
 * Builds fixed sample lists in memory, with no database or network access, for recommendation
 * cards, VIP users and a week of weights. Each method makes new objects and a new list on every
 * call, so a caller may change what it gets back without affecting later calls. All values, remote
 * image addresses and titles are written directly in the code.
 */
package com.norraFen.yjsh.database;

import com.norraFen.yjsh.activity.recommend.RecommendBean;
import com.norraFen.yjsh.activity.vip.VIPUserBean;
import com.norraFen.yjsh.week.WeekWeightBean;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    public static List<RecommendBean> getRecommendBeanList() {

        // The list is filled only after both beans are fully set, so the card order is the order
        // of the add calls below.
        List<RecommendBean> result = new ArrayList<>();

        RecommendBean recommendBeanOne = new RecommendBean();
        recommendBeanOne.setId("1001");
        // The image address is split over several string pieces joined with plus signs; it must
        // stay one unbroken string when edited.
        recommendBeanOne.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1550941500000" +
                "&di=c70903a49c59aee5642bd6b0d06bf536&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F014c0c578" +
                "c5c570000012e7e82d4ce.png");
        recommendBeanOne.setTitle("减脂过程中一定要注意的饮食细节！");

        RecommendBean recommendBeanTwo = new RecommendBean();
        recommendBeanTwo.setId("1002");
        recommendBeanTwo.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1550941540856&" +
                "di=9736a750b53414c037d8f6f053a2145c&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F0151e6597" +
                "5c322a8012193a351852b.jpg%402o.jpg");
        recommendBeanTwo.setTitle("你和瘦还差这个！");

        result.add(recommendBeanOne);
        result.add(recommendBeanTwo);

        return result;
    }

    public static List<VIPUserBean> getVIPUserBeanList() {
        List<VIPUserBean> result = new ArrayList<>();

        // Every field of a VIP entry is set here, including start, end and current weights, the
        // status and two long date values, so screens reading this bean find no unset fields.
        VIPUserBean vipUserBeanOne = new VIPUserBean();
        vipUserBeanOne.setId("1001");
        vipUserBeanOne.setName("张三");
        vipUserBeanOne.setIconUrl("http://img4.duitang.com/uploads/item/201411/08/20141108120621_ziUZK.thumb" +
                ".700_0.jpeg");
        vipUserBeanOne.setDate("2019/2/17 18:30");
        vipUserBeanOne.setStartDate(1549029171L);
        vipUserBeanOne.setEndDate(1551448371L);
        vipUserBeanOne.setStartWeight(89);
        vipUserBeanOne.setEndWeight(80);
        vipUserBeanOne.setCurWeight(85);
        vipUserBeanOne.setStatus(1);

        VIPUserBean vipUserBeanTwo = new VIPUserBean();
        vipUserBeanTwo.setId("1002");
        vipUserBeanTwo.setName("李四");
        vipUserBeanTwo.setIconUrl("http://img0.imgtn.bdimg.com/it/u=2801519102,320030020&fm=26&gp=0.jpg");
        vipUserBeanTwo.setDate("2019/2/17 18:30");
        vipUserBeanTwo.setStartDate(1549029171L);
        vipUserBeanTwo.setEndDate(1551448371L);
        vipUserBeanTwo.setStartWeight(89);
        vipUserBeanTwo.setEndWeight(80);
        vipUserBeanTwo.setCurWeight(85);
        vipUserBeanTwo.setStatus(1);

        result.add(vipUserBeanOne);

        return result;
    }

    public static List<WeekWeightBean> getWeekWeightBeanList() {
        // Exactly seven entries, labelled Monday through Sunday in order. The Wednesday and Sunday
        // weights are 0.
        List<WeekWeightBean> result = new ArrayList<>();

        WeekWeightBean w1 = new WeekWeightBean();
        // The float literal suffix is needed for values like 88.5; whole numbers such as 87 are
        // widened from int.
        w1.setWeight(88.5f);
        w1.setWeek("周一");
        WeekWeightBean w2 = new WeekWeightBean();
        w2.setWeight(87);
        w2.setWeek("周二");
        WeekWeightBean w3 = new WeekWeightBean();
        w3.setWeight(0);
        w3.setWeek("周三");
        WeekWeightBean w4 = new WeekWeightBean();
        w4.setWeight(87);
        w4.setWeek("周四");
        WeekWeightBean w5 = new WeekWeightBean();
        w5.setWeight(88.5f);
        w5.setWeek("周五");
        WeekWeightBean w6 = new WeekWeightBean();
        w6.setWeight(86.5f);
        w6.setWeek("周六");
        WeekWeightBean w7 = new WeekWeightBean();
        w7.setWeight(0);
        w7.setWeek("周日");

        result.add(w1);
        result.add(w2);
        result.add(w3);
        result.add(w4);
        result.add(w5);
        result.add(w6);
        result.add(w7);

        return result;
    }
}
