#!/bin/sh
# Prepares what points the program at the vendor stand-ins (stubs/server VendorServer), by settings only:
#   prepare.sh <settings folder> <program's working folder>
# In the settings folder: vendors.p12, the stand-ins' key and certificate for the vendors' HTTPS names
# (VendorServer's key store, password changeit), vendors.pem (the certificate), truststore.p12 (it alone,
# for the program's JVM: -Djavax.net.ssl.trustStore=<folder>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit)
# and .curlrc (for the program's curl calls to S&P Global: CURL_HOME=<folder>), which sends api.ci.spglobal.com
# to this machine and trusts vendors.pem. In the working folder: Debug/LSEGConnect.exe and
# Debug/BloombergConnect.exe (stubs/vendors/connect.sh) and files/iFinDJava_x64.dll (an empty native library
# for the program's System.load of the iFinD bridge; needs gcc).
set -eu
dir=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1" "$2/Debug" "$2/files"
out=$(cd "$1" && pwd)
if [ ! -s "$out/truststore.p12" ]; then
	rm -f "$out/vendors.p12" "$out/vendors.pem"
	keytool -genkeypair -alias vendors -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Jalbevik vendor stand-ins" \
		-ext SAN=dns:api.ci.spglobal.com,dns:data.zema.global,dns:data.nasdaq.com,dns:quantapi.51ifind.com \
		-keystore "$out/vendors.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
	keytool -exportcert -rfc -alias vendors -keystore "$out/vendors.p12" -storepass changeit -file "$out/vendors.pem" >/dev/null 2>&1
	keytool -importcert -noprompt -alias vendors -file "$out/vendors.pem" -keystore "$out/truststore.p12" -storetype PKCS12 \
		-storepass changeit >/dev/null 2>&1
fi
printf -- '--resolve api.ci.spglobal.com:443:127.0.0.1\n--cacert %s/vendors.pem\n' "$out" > "$out/.curlrc"
for exe in LSEGConnect BloombergConnect; do
	cp "$dir/connect.sh" "$2/Debug/$exe.exe"
	chmod +x "$2/Debug/$exe.exe"
done
[ -s "$2/files/iFinDJava_x64.dll" ] || gcc -shared -o "$2/files/iFinDJava_x64.dll" -x c /dev/null
