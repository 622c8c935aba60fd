// Stand-in for the OPPO (HeyTap) push SDK's CompatibleDataMessageCallbackService, which no registry
// serves: the same delivery as DataMessageCallbackService, for the older push service.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
