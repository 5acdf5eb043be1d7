package com.didi.sdk.sidebar.fragment
