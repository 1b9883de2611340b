/*
 * Formats a courseware-open event, or its outcome, into one line each and writes it under the tag
 * Report through FileLoger. interval and ret are written exactly as passed in.
 */
package com.cytato.liveclass.manager;

import com.cytato.liveclass.utils.FileLoger;

/**
 * Records courseware opens in the class log.
 */
public class ReportManager {

	public static void reportOpenDoc(String docId, int docType, String docUrl, String info) {
		FileLoger.Log("Report", "openDoc id=" + docId + " type=" + docType + " url=" + docUrl + " " + info);
	}

	public static void reportOpenDocRet(String docId, int docType, String docUrl, int interval, int ret, String info) {
		FileLoger.Log("Report", "openDocRet id=" + docId + " type=" + docType + " url=" + docUrl + " cost=" + interval + " ret=" + ret + " " + info);
	}
}
