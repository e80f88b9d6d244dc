package com.norraFen.yjsh.activity.course;

import java.util.List;

/**
 * One page of tutorials: the rows under "allData" and the paging under "pageInfo".
 */
public class CourseDataBean {

    private List<CourseBean> allData;
    private PageInfoBean pageInfo;

    public List<CourseBean> getAllData() {
        return allData;
    }

    public void setAllData(List<CourseBean> allData) {
        this.allData = allData;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * The paging the server reports; pageCount is the number of pages.
     */
    public static class PageInfoBean {

        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
