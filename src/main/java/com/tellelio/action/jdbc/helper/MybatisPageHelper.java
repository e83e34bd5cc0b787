/*
 * Wraps PageHelper pagination in a start/end pair. startPage keeps the page PageHelper returns in
 * a per-thread slot. endPage, which must run later on the same thread, reads that page's total,
 * clears the slot and returns the total.
 */
package com.tellelio.action.jdbc.helper;

import com.github.pagehelper.PageHelper;

/**
 * 说明：分页，交给 PageHelper 执行；startPage 与 endPage 之间执行一次查询
 */
public final class MybatisPageHelper {

	private static final ThreadLocal<com.github.pagehelper.Page<?>> PAGE = new ThreadLocal<com.github.pagehelper.Page<?>>();

	private MybatisPageHelper() {
	}

	public static void startPage(int pageNo, int pageSize, String adapter) {
		PAGE.set(PageHelper.startPage(pageNo, pageSize).using(adapter));
	}

	public static Page endPage() {
		Page page = new Page(PAGE.get().getTotal());
		PAGE.remove();
		return page;
	}

	public static class Page {

		private final long total;

		Page(long total) {
			this.total = total;
		}

		public long getTotal() {
			return total;
		}
	}
}
