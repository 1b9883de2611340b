package com.cytato.liveclass.entity;

/**
 * 课堂里打开的课件：id、地址和类型。
 */
public class OnlineDocInfo {

	private final String docId;
	private final String docUrl;
	private final int docType;

	public OnlineDocInfo(String docId, String docUrl, int docType) {
		this.docId = docId == null ? "" : docId;
		this.docUrl = docUrl;
		this.docType = docType;
	}

	public String getDocId() {
		return docId;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public int getDocType() {
		return docType;
	}
}
