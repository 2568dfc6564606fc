// Stand-in for Umeng update's answer (com.umeng.update.UpdateResponse); the stand-in never has a newer version.
package com.umeng.update;

public class UpdateResponse {
}
