#!/bin/sh
# Stands in for the vendor connectors Debug/LSEGConnect.exe and Debug/BloombergConnect.exe (LSEG Workspace and
# Bloomberg desktop bridges, Windows programs that can't be had here): put at those paths in the program's
# working folder (stubs/vendors/prepare.sh does), it hands the program's one argument line ("Search" "text",
# "View" "symbol", "TimeSeries" "symbol" "field" ...) to VendorServer, which answers from its stub data, and
# writes the answer (rows %|!, cells !|%) on one line of standard output. JALBEVIK_VENDORS names VendorServer's
# HTTP address (default 127.0.0.1:8095).
name=$(basename "$0" .exe)
exec curl -q -s -S -f --data-urlencode "args=$1" "http://${JALBEVIK_VENDORS:-127.0.0.1:8095}/connect/$name"
