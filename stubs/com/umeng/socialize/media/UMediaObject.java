// Stand-in for the Umeng share SDK (com.umeng.socialize): something that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
