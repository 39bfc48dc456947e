#!/usr/bin/env bash
# Fetches Apache Cordova's Java sources from npm into target/cordova/src: the framework of
# cordova-android 9.1.0 (the last whose CordovaActivity extends android.app.Activity, not androidx)
# and the whitelist plugin the app's plugins share a package with.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/cordova
W=$T/src/org/apache/cordova/whitelist/WhitelistPlugin.java
[ -s $W ] && exit 0
mkdir -p $T/npm $T/src/org/apache/cordova/whitelist
(cd $T/npm && npm pack -q cordova-android@9.1.0 cordova-plugin-whitelist@1.3.5 >/dev/null)
tar xzf $T/npm/cordova-android-9.1.0.tgz -C $T/npm package/framework/src
cp -r $T/npm/package/framework/src/. $T/src/
tar xzf $T/npm/cordova-plugin-whitelist-1.3.5.tgz -O package/src/android/WhitelistPlugin.java > $W
