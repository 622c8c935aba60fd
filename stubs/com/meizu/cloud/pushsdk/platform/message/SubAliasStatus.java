// Stand-in for the Meizu push SDK's SubAliasStatus, which no registry serves: the type of a
// receiver callback's argument.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
