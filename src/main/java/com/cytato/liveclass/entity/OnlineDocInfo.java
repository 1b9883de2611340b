/*
 * Immutable description of one courseware to open, built by the class page from the class id and
 * its initial page.
 */
package com.cytato.liveclass.entity;

/**
 * Courseware opened in class: id, address and type.
 */
public class OnlineDocInfo {

	private final String docId;
	private final String docUrl;
	private final int docType;

	public OnlineDocInfo(String docId, String docUrl, int docType) {
		// A null id becomes empty so readers need no null check. The url is kept as given,
		// including null.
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
