/*
 * Declares the relative request paths for forum queries, forum actions and file upload as String
 * constants. As interface fields they are implicitly public, static and final, so any class can
 * read them through the interface name.
 */
package com.norraFen.yjsh.netModule.cfg;

/**
 * Each value starts with a slash and has no scheme or host. They are compile-time constants, so
 * Java copies them into every class that reads them, and callers must be recompiled after a path
 * is edited here.
 */
public interface CommunityCfg  {


    //论坛api
    //查询搜索热词列表
    public static final String getSearchWords="/common/searchWord";
    //查询热词
    public static final String getSearchList="/common/searchCard";
    //查询论坛推荐列表
    public static final String getRecommendList="/common/tuijianCard";
    //查询论坛动态详情
    public static final String getDynamicsDetail="/common/cardDetail";
    //获取卡片评论列表
    public static final String getCommentList="/common/cardComment";
    //发表评论
    public static final String comment ="/comment/addComment";
    //回复评论
    public static final String replayComment="/comment/Replaycomment";
    //查询我的收到的评论列表
    public static final String getMineCommentList = "/comment/receivedComment";
    //查询我的收到的赞
    public static final String getPraiseList = "/card/receivedPraise";
    //查询我关注的用户动态列表
    public static final String getFollowList = "/card/followCard";
    //查询我的关注列表
    public static final String getConcernList = "/user/myFollow";
    //查询我的动态列表
    public static final String getDynamicsList = "/card/cardList";
    //查询我的收藏列表
    public static final String getCollectionList = "/card/mycollectCard";

    //论坛动作api
    //发表论坛动态
    public static final String releaseDynamics = "/card/addCard";
    //赞
    public static final String praise = "/card/praiseCard";
    //收藏
    public static final String collection = "/card/collectCard";
    //关注
    public static final String concern = "/card/followUser";
    //删除动态
    public static final String deleteDynamics = "/card/deleteCard";

    //通用
    //上传文件
    public static final String updateFile = "/system/picUpload";

}
