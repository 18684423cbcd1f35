<?xml version="1.0" encoding="UTF-8"?>
<!-- The help set used when the real manuals are not installed: one page that says so. -->
<helpset version="2.0">
  <title>Observing Project Preparation - Help</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="Map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>TOC.xml</data>
  </view>
</helpset>
