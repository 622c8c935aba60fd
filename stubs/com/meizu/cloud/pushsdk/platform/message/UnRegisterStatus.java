// Stand-in for the Meizu push SDK's UnRegisterStatus, which no registry serves: the type of a
// receiver callback's argument.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
