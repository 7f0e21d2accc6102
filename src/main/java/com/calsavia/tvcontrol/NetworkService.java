package com.calsavia.tvcontrol;

import com.sdk.SdkService;

public class NetworkService extends SdkService {
}
